// Stand-in for Minecraft 1.20.1's World (class_1937): blocks and block entities by position, a time the host ticks,
// and plain records of the sounds played, particles added and item stacks dropped.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_1937 {
    public final boolean field_9236;
    public final List<class_2960> playedSounds = new ArrayList<>();
    public final List<class_2394> particles = new ArrayList<>();
    public final List<class_1799> droppedStacks = new ArrayList<>();
    private final Map<class_2338, class_2680> blockStates = new HashMap<>();
    private final Map<class_2338, class_2586> blockEntities = new HashMap<>();
    private long time;

    public class_1937(boolean isClient) {
        this.field_9236 = isClient;
    }

    public long method_8510() {
        return this.time;
    }

    public void method_29090() {
        ++this.time;
    }

    public boolean method_8501(class_2338 pos, class_2680 state) {
        this.method_8650(pos, false);
        this.blockStates.put(pos, state);
        if (state.method_26204() instanceof class_2237 provider) {
            class_2586 blockEntity = provider.method_10123(pos, state);
            blockEntity.method_31662(this);
            this.blockEntities.put(pos, blockEntity);
        }
        // Always true; the game returns false when the state does not change.
        return true;
    }

    public class_2680 method_8320(class_2338 pos) {
        // An unset position gives null here, where the game gives air.
        return this.blockStates.get(pos);
    }

    public class_2586 method_8321(class_2338 pos) {
        return this.blockEntities.get(pos);
    }

    /** Removes the block; on the server side its block's onStateReplaced removes the block entity (null stands for air). */
    public boolean method_8650(class_2338 pos, boolean move) {
        class_2680 state = this.blockStates.get(pos);
        if (state != null && !this.field_9236) {
            state.method_26204().method_9536(state, this, pos, null, move);
        } else {
            this.method_8544(pos);
        }
        return this.blockStates.remove(pos) != null;
    }

    public void method_8544(class_2338 pos) {
        class_2586 blockEntity = this.blockEntities.remove(pos);
        if (blockEntity != null) {
            blockEntity.method_11012();
        }
    }

    public void method_8486(double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch, boolean useDistance) {
        this.playSoundAt(sound);
    }

    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        this.playSoundAt(sound);
    }

    void playSoundAt(class_3414 sound) {
        GameResources.requireSound(sound.method_14833());
        this.playedSounds.add(sound.method_14833());
    }

    public void method_8406(class_2394 particle, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
        this.particles.add(particle);
    }
}
