// Stand-in for Minecraft 1.20.1's Item (class_1792).
package net.minecraft;

public class class_1792 {
    /**
     * The settings are ignored; the game's Item takes its max count and more from them.
     */
    public class_1792(class_1793 settings) {
    }

    public static class class_1793 {
    }
}
