// Stand-in for Minecraft 1.20.1's InventoryScreen (class_490): drawing an entity records it.
package net.minecraft;

public class class_490 {
    public static void method_2486(class_332 context, int x, int y, int size, float mouseX, float mouseY, class_1309 entity) {
        context.entities.add(entity);
    }
}
