// Stand-in for Minecraft 1.20.1's Entity (class_1297): type, world, position and flags; no physics or AI.
package net.minecraft;

public class class_1297 {
    public int field_6012;
    private final class_1299<?> type;
    private final class_1937 world;
    private double x;
    private double y;
    private double z;
    private boolean silent;

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
    }

    public class_1299<?> method_5864() {
        return this.type;
    }

    public class_1937 method_37908() {
        return this.world;
    }

    public float method_17681() {
        return this.type.width;
    }

    public float method_17682() {
        return this.type.height;
    }

    public void method_23327(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double method_5649(double x, double y, double z) {
        return (this.x - x) * (this.x - x) + (this.y - y) * (this.y - y) + (this.z - z) * (this.z - z);
    }

    public void method_5783(class_3414 sound, float volume, float pitch) {
        if (!this.silent) {
            // Volume and pitch are ignored; the game plays at the entity's position with them.
            this.world.playSoundAt(sound);
        }
    }

    public void method_5803(boolean silent) {
        this.silent = silent;
    }

    /** Visibility, gravity and removal have no effect: the stand-in neither renders nor simulates entities. */
    public void method_5648(boolean invisible) {
    }

    public void method_5875(boolean noGravity) {
    }

    public void method_31472() {
    }
}
