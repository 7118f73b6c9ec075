// Stand-in for Minecraft 1.20.1's EntityType (class_1299): a mob type with its size; create gives a mob.
package net.minecraft;

public class class_1299<T extends class_1297> {
    final float width;
    final float height;

    public class_1299(float width, float height) {
        this.width = width;
        this.height = height;
    }

    @SuppressWarnings("unchecked")
    public T method_5883(class_1937 world) {
        // Always builds a class_1308 whatever T is; the game's create uses the type's own factory.
        return (T) new class_1308(this, world);
    }
}
