// Stand-in for Minecraft's BlockEntity: a type only.
package net.minecraft;

public class class_2586 {
}
