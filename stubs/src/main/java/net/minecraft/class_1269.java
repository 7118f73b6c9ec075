// Stand-in for Minecraft 1.20.1's ActionResult (class_1269): PASS and SUCCESS.
package net.minecraft;

public enum class_1269 {
    field_5811,
    field_5812
}
