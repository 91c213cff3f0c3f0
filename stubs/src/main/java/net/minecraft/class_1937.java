// Stand-in for Minecraft's World: it only keeps the item stacks spawned into it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1937 {
    public final List<class_1799> spawned = new ArrayList<>();
}
