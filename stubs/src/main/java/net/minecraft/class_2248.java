// Stand-in for Minecraft's Block: a block has the stacks it drops; dropping them spawns each one.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_2248 {
    public final List<class_1799> drops = new ArrayList<>();

    /** dropStacks: the block of the state drops each of its stacks. */
    public static void method_9511(class_2680 state, class_1937 world, class_2338 pos, class_2586 blockEntity,
                                   class_1297 entity, class_1799 tool) {
        for (class_1799 stack : state.method_26204().drops) {
            method_9577(world, pos, stack);
        }
    }

    /** dropStack: spawns one stack into the world. */
    public static void method_9577(class_1937 world, class_2338 pos, class_1799 stack) {
        world.spawned.add(stack);
    }
}
