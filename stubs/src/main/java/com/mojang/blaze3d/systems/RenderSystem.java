// Stand-in for Blaze3D's RenderSystem: no rendering; binding a texture checks that it exists.
package com.mojang.blaze3d.systems;

import net.minecraft.GameResources;
import net.minecraft.class_2960;

public final class RenderSystem {
    private RenderSystem() {
    }

    public static void setShaderColor(float red, float green, float blue, float alpha) {
    }

    public static void setShaderTexture(int slot, class_2960 texture) {
        // Throws if missing; the game uses a placeholder.
        GameResources.requireTexture(texture);
    }

    public static void enableScissor(int x, int y, int width, int height) {
    }

    public static void disableScissor() {
    }
}
