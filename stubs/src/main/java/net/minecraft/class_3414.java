// Stand-in for Minecraft's SoundEvent: a named sound.
package net.minecraft;

public final class class_3414 {
    private final String name;

    class_3414(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
