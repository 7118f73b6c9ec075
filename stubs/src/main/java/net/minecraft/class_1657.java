// Stand-in for Minecraft 1.20.1's PlayerEntity (class_1657): inventory and the last action-bar message.
package net.minecraft;

import java.util.OptionalInt;

public abstract class class_1657 extends class_1309 {
    private final class_1661 inventory = new class_1661(this);
    /** The last message shown on the action bar. */
    public String actionBar;

    protected class_1657(class_1937 world) {
        super(null, world);
    }

    public class_1661 method_31548() {
        return this.inventory;
    }

    public void method_7353(class_2561 message, boolean overlay) {
        // Messages with overlay false are dropped here; the game's server player shows them in
        // chat.
        if (overlay) {
            this.actionBar = message.getString();
        }
    }

    public abstract OptionalInt method_17355(class_3908 factory);
}
