// Stand-in for Minecraft 1.20.1's Camera (class_4184): a pitch and a yaw.
package net.minecraft;

public class class_4184 {
    private float pitch;
    private float yaw;

    public float method_19329() {
        return this.pitch;
    }

    public float method_19330() {
        return this.yaw;
    }
}
