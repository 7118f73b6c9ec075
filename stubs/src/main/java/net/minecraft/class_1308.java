// Stand-in for Minecraft 1.20.1's MobEntity (class_1308): every mob the stand-in creates.
package net.minecraft;

public class class_1308 extends class_1309 {
    public class_1308(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    /** No effect: the stand-in has no AI. */
    public void method_5977(boolean aiDisabled) {
    }
}
