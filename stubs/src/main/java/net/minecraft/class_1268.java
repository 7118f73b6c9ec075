// Stand-in for Minecraft 1.20.1's Hand (class_1268): the main hand.
package net.minecraft;

public enum class_1268 {
    /**
     * The game also has the off hand.
     */
    field_5808
}
