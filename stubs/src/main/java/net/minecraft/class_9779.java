// Stand-in for Minecraft's RenderTickCounter: a type only.
package net.minecraft;

public class class_9779 {
}
