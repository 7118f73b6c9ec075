// Stand-in for Minecraft 1.20.1's ScreenHandler (class_1703): its type and slots.
package net.minecraft;

public abstract class class_1703 {
    public final class_2371<class_1735> field_7761 = class_2371.method_10211();
    private final class_3917<?> type;

    /**
     * The syncId is not kept; the game stores it in the handler's syncId field.
     */
    protected class_1703(class_3917<?> type, int syncId) {
        this.type = type;
    }

    public class_3917<?> method_17358() {
        return this.type;
    }

    protected class_1735 method_7621(class_1735 slot) {
        this.field_7761.add(slot);
        return slot;
    }

    public class_1735 method_7611(int index) {
        return this.field_7761.get(index);
    }

    public abstract class_1799 method_7601(class_1657 player, int slot);

    public abstract boolean method_7597(class_1657 player);

    /** Moves the whole stack into the first empty slot of the range (the stand-in does not merge stacks). */
    protected boolean method_7616(class_1799 stack, int startIndex, int endIndex, boolean fromLast) {
        for (int i = 0; i < endIndex - startIndex; ++i) {
            class_1735 slot = this.field_7761.get(fromLast ? endIndex - 1 - i : startIndex + i);
            if (!slot.method_7681()) {
                slot.method_48931(stack.method_7972());
                stack.method_7939(0);
                return true;
            }
        }
        return false;
    }
}
