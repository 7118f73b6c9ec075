// Stand-in for Minecraft 1.20.1's ParticleTypes (class_2398): the two particle types the renderer adds.
package net.minecraft;

public final class class_2398 {
    public static final class_2394 field_11207 = new class_2394();
    public static final class_2394 field_29644 = new class_2394();

    private class_2398() {
    }
}
