// Stand-in for Minecraft 1.20.1's Camera (class_4184): fixed, looking level and north.
package net.minecraft;

public class class_4184 {
    public float method_19329() {
        return 0.0f;
    }

    public float method_19330() {
        return 0.0f;
    }
}
