// Stand-in for Minecraft 1.20.1's SimpleInventory (class_1277): a fixed number of slots.
package net.minecraft;

import java.util.Collections;

public class class_1277 implements class_1263 {
    protected final class_2371<class_1799> stacks;

    public class_1277(int size) {
        this.stacks = class_2371.method_10213(size, class_1799.field_8037);
    }

    @Override
    public int method_5439() {
        return this.stacks.size();
    }

    @Override
    public boolean method_5442() {
        return this.stacks.stream().allMatch(class_1799::method_7960);
    }

    @Override
    public class_1799 method_5434(int slot, int amount) {
        return this.stacks.get(slot).method_7971(amount);
    }

    @Override
    public class_1799 method_5441(int slot) {
        return this.stacks.set(slot, class_1799.field_8037);
    }

    @Override
    public void method_5448() {
        Collections.fill(this.stacks, class_1799.field_8037);
    }

    @Override
    public class_1799 method_5438(int slot) {
        return this.stacks.get(slot);
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        this.stacks.set(slot, stack);
    }

    /**
     * Empty here, where SimpleInventory notifies its listeners; this stub's setters and clear
     * never call it either.
     */
    @Override
    public void method_5431() {
    }

    @Override
    public boolean method_5443(class_1657 player) {
        return true;
    }
}
