// Stand-in for Minecraft 1.20.1's RegistryKey (class_5321): one instance per key, compared by identity.
package net.minecraft;

public final class class_5321<T> {
}
