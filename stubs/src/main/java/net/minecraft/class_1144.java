// Stand-in for Minecraft 1.20.1's SoundManager (class_1144): records the sounds playing and those stopped.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1144 {
    public final List<class_1102> playing = new ArrayList<>();
    public final List<class_2960> stopped = new ArrayList<>();

    public void method_4873(class_1102 sound) {
        // Throws on unknown mod sounds; the game logs.
        GameResources.requireSound(sound.method_4775());
        this.playing.add(sound);
    }

    public void method_4875(class_2960 id, class_3419 category) {
        this.playing.removeIf(sound -> sound.method_4775().equals(id));
        this.stopped.add(id);
    }
}
