// Stand-in for Minecraft 1.20.1's Window (class_1041): a fixed 854x480 window at scale 2.
package net.minecraft;

public class class_1041 {
    /**
     * Fixed, unlike the game's window.
     */
    public double method_4495() {
        return 2.0;
    }

    public int method_4486() {
        return 427;
    }

    public int method_4502() {
        return 240;
    }
}
