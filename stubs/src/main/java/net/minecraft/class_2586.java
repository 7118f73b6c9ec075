// Stand-in for Minecraft 1.20.1's BlockEntity (class_2586): a position, a world, and NBT saving.
package net.minecraft;

public abstract class class_2586 {
    private final class_2338 pos;
    private class_1937 world;

    protected class_2586(class_2591<?> type, class_2338 pos, class_2680 state) {
        // The type is not kept; the game's getType returns it.
        this.pos = pos;
    }

    public class_1937 method_10997() {
        return this.world;
    }

    public void method_31662(class_1937 world) {
        this.world = world;
    }

    public class_2338 method_11016() {
        return this.pos;
    }

    /** In the game this marks the chunk for saving; the stand-in saves on request only. */
    public void method_5431() {
    }

    /** Called by the world when the block entity is removed. */
    public void method_11012() {
    }

    protected void method_11007(class_2487 nbt) {
    }

    public void method_11014(class_2487 nbt) {
    }

    public class_2487 method_38244() {
        class_2487 nbt = new class_2487();
        this.method_11007(nbt);
        return nbt;
    }
}
