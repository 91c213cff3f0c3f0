// Stand-in for Minecraft's ClientCommandSource: a type only.
package net.minecraft;

public class class_637 {
}
