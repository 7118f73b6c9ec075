// Stand-in for Minecraft 1.20.1's RenderLayer (class_1921): the texture it binds.
package net.minecraft;

public class class_1921 {
    final class_2960 texture;

    private class_1921(class_2960 texture) {
        this.texture = texture;
    }

    public static class_1921 method_23580(class_2960 texture) {
        GameResources.requireTexture(texture);
        return new class_1921(texture);
    }
}
