// Stand-in for Minecraft 1.20.1's TickableSoundInstance (class_1117).
package net.minecraft;

public interface class_1117 {
    void method_16896();

    boolean method_4793();
}
