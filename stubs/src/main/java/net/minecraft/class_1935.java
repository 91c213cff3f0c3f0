// Stand-in for Minecraft's ItemConvertible: a type only.
package net.minecraft;

public interface class_1935 {
}
