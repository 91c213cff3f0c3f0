// Stand-in for Minecraft's Item: an entry of the item registry, named by its id there.
package net.minecraft;

public class class_1792 implements class_1935 {
}
