// Stand-in for Minecraft's ChatScreen: sending hands a "/" line to the network handler as a command
// and any other text as chat.
package net.minecraft;

public class class_408 {
    /** sendMessage. */
    public void method_44056(String message, boolean addToHistory) {
        class_634 handler = class_310.method_1551().networkHandler;
        if (message.startsWith("/")) {
            handler.method_45730(message.substring(1));
        } else {
            handler.sendChatMessage(message);
        }
    }
}
