// Stand-in for Minecraft 1.20.1's ClientPlayNetworkHandler (class_634): named by Fabric's receivers only.
package net.minecraft;

public class class_634 {
}
