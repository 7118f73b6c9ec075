// Stand-in for Minecraft 1.20.1's AbstractSoundInstance (class_1102).
package net.minecraft;

public abstract class class_1102 {
    private final class_2960 id;
    protected double field_5439;
    protected double field_5450;
    protected double field_5449;
    protected float field_5442;
    protected float field_5441;
    protected boolean field_5446;
    protected int field_5451;
    protected boolean field_18936;

    /**
     * Category and random are ignored; only the sound id is kept.
     */
    protected class_1102(class_3414 sound, class_3419 category, class_5819 random) {
        this.id = sound.method_14833();
    }

    public class_2960 method_4775() {
        return this.id;
    }
}
