// Stand-in for Minecraft's TextRenderer: a type only; the stand-in draw context records text as is.
package net.minecraft;

public class class_327 {
}
