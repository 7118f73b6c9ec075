// Stand-in for Minecraft 1.20.1's ItemScatterer (class_1264): the stacks dropped go to the world's plain record.
package net.minecraft;

public final class class_1264 {
    private class_1264() {
    }

    public static void method_5451(class_1937 world, class_2338 pos, class_1263 inventory) {
        for (int i = 0; i < inventory.method_5439(); ++i) {
            method_5449(world, pos.method_10263(), pos.method_10264(), pos.method_10260(), inventory.method_5438(i));
        }
    }

    public static void method_5449(class_1937 world, double x, double y, double z, class_1799 stack) {
        if (!stack.method_7960()) {
            // Recorded, not spawned as item entities.
            world.droppedStacks.add(stack.method_7971(stack.method_7947()));
        }
    }
}
