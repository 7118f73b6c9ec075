// Stand-in for Minecraft 1.20.1's BlockEntityType (class_2591): a key for registries and renderer factories.
package net.minecraft;

public class class_2591<T extends class_2586> {
}
