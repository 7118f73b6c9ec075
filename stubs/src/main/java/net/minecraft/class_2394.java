// Stand-in for Minecraft 1.20.1's ParticleEffect (class_2394): a particle type.
package net.minecraft;

public class class_2394 {
}
