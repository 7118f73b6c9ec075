// Stand-in for Minecraft 1.20.1's ServerPlayNetworkHandler (class_3244): named by Fabric's receivers only.
package net.minecraft;

public class class_3244 {
}
