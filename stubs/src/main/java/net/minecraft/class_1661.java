// Stand-in for Minecraft 1.20.1's PlayerInventory (class_1661): 36 slots held as in SimpleInventory, 0-8 the hotbar.
package net.minecraft;

public class class_1661 extends class_1277 {
    public final class_1657 field_7546;
    public final class_2371<class_1799> field_7547 = this.stacks;

    public class_1661(class_1657 player) {
        // Only the 36 main slots; the game's inventory also counts armor and offhand slots.
        super(36);
        this.field_7546 = player;
    }

    /** Puts the stack in the first empty slot; false when there is none. */
    public boolean method_7394(class_1799 stack) {
        for (int slot = 0; slot < this.field_7547.size(); ++slot) {
            if (this.field_7547.get(slot).method_7960()) {
                this.field_7547.set(slot, stack.method_7972());
                stack.method_7939(0);
                return true;
            }
        }
        return false;
    }
}
