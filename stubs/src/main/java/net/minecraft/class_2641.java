// Stand-in for Minecraft's CommandTreeS2CPacket: carries the names of the server's commands.
package net.minecraft;

import java.util.List;

public class class_2641 {
    public final List<String> commands;

    public class_2641(List<String> commands) {
        this.commands = commands;
    }
}
