// Stand-in for Minecraft 1.20.1's ItemStack (class_1799): an item, a count and NBT.
package net.minecraft;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null, 0);
    private final class_1792 item;
    private int count;
    private class_2487 nbt;

    public class_1799(class_1792 item) {
        this(item, 1);
    }

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean method_7960() {
        return this.item == null || this.count <= 0;
    }

    public class_1792 method_7909() {
        return this.item;
    }

    public int method_7947() {
        return this.count;
    }

    public void method_7939(int count) {
        this.count = count;
    }

    public class_2487 method_7969() {
        return this.nbt;
    }

    public class_2487 method_7911(String key) {
        if (this.nbt == null) {
            this.nbt = new class_2487();
        }
        class_2487 sub = this.nbt.method_10562(key);
        this.nbt.method_10566(key, sub);
        return sub;
    }

    public class_1799 method_7972() {
        if (this.method_7960()) {
            return field_8037;
        }
        class_1799 copy = new class_1799(this.item, this.count);
        copy.nbt = this.nbt == null ? null : this.nbt.method_10553();
        return copy;
    }

    public class_1799 method_7971(int amount) {
        if (this.method_7960()) {
            return field_8037;
        }
        class_1799 part = this.method_7972();
        part.count = Math.min(amount, this.count);
        this.count -= part.count;
        return part;
    }

    public class_2487 method_7953(class_2487 nbt) {
        nbt.method_10582("id", this.method_7960() ? "minecraft:air" : class_7923.field_41178.method_10221(this.item).toString());
        // Count is written as an int; the game writes it as a byte.
        nbt.method_10569("Count", this.count);
        if (this.nbt != null) {
            nbt.method_10566("tag", this.nbt.method_10553());
        }
        return nbt;
    }

    public static class_1799 method_7915(class_2487 nbt) {
        class_1792 item = class_7923.field_41178.method_10223(new class_2960(nbt.method_10558("id")));
        // An unknown id gives null here; the game's item registry gives air.
        if (item == null) {
            return field_8037;
        }
        class_1799 stack = new class_1799(item, nbt.method_10550("Count"));
        if (nbt.method_10545("tag")) {
            stack.nbt = nbt.method_10562("tag").method_10553();
        }
        return stack;
    }

    @Override
    public String toString() {
        return this.method_7960() ? "empty" : this.count + " " + class_7923.field_41178.method_10221(this.item) + (this.nbt == null ? "" : this.nbt.toString());
    }
}
