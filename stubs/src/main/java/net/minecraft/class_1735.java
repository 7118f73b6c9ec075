// Stand-in for Minecraft 1.20.1's Slot (class_1735): one slot of an inventory, at a position on screen.
package net.minecraft;

public class class_1735 {
    private final class_1263 inventory;
    private final int index;
    public final int field_7873;
    public final int field_7872;

    public class_1735(class_1263 inventory, int index, int x, int y) {
        this.inventory = inventory;
        this.index = index;
        this.field_7873 = x;
        this.field_7872 = y;
    }

    public class_1799 method_7677() {
        return this.inventory.method_5438(this.index);
    }

    public boolean method_7681() {
        return !this.method_7677().method_7960();
    }

    public void method_48931(class_1799 stack) {
        this.inventory.method_5447(this.index, stack);
        this.inventory.method_5431();
    }

    public class_1799 method_7671(int amount) {
        class_1799 taken = this.inventory.method_5434(this.index, amount);
        this.inventory.method_5431();
        return taken;
    }
}
