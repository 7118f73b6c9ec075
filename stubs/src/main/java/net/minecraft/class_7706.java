// Stand-in for Minecraft 1.20.1's ItemGroups (class_7706): the Functional Blocks tab.
package net.minecraft;

public final class class_7706 {
    public static final class_5321<class_1761> field_40197 = new class_5321<>();

    private class_7706() {
    }
}
