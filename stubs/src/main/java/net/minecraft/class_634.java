// Stand-in for Minecraft's ClientPlayNetworkHandler: records what it sends to the server, and takes
// a new command dispatcher from each command tree packet.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.ArrayList;
import java.util.List;

public class class_634 {
    public final List<String> sent = new ArrayList<>();
    private CommandDispatcher<class_637> field_3696 = new CommandDispatcher<>();

    public void sendChatMessage(String message) {
        sent.add("chat " + message);
    }

    /** sendChatCommand: the command without its slash. */
    public void method_45730(String command) {
        sent.add("command " + command);
    }

    /** onCommandTree. */
    public void method_11145(class_2641 packet) {
        field_3696 = new CommandDispatcher<>();
        for (String name : packet.commands) {
            field_3696.register(LiteralArgumentBuilder.literal(name));
        }
    }

    public CommandDispatcher<class_637> getCommandDispatcher() {
        return field_3696;
    }
}
