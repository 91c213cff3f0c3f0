// Stand-in for Minecraft's SoundManager: records each sound played, with its pitch.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1144 {
    public final List<String> played = new ArrayList<>();

    public void method_4873(class_1109 sound) {
        played.add(sound.toString());
    }
}
