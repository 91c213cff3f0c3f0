// Stand-in for Minecraft's Entity: a type only.
package net.minecraft;

public class class_1297 {
}
