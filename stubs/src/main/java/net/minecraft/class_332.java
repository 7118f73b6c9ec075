// Stand-in for Minecraft 1.20.1's DrawContext (class_332): records the texts (with where they land), fills,
// textures, items and entities drawn.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Vector3f;

public class class_332 {
    private final class_4587 matrices = new class_4587();
    public final List<String> texts = new ArrayList<>();
    private final List<Vector3f> textPositions = new ArrayList<>();
    public int fills;
    public final List<class_2960> textures = new ArrayList<>();
    public final List<class_1799> items = new ArrayList<>();
    public final List<class_1309> entities = new ArrayList<>();

    public class_4587 method_51448() {
        return this.matrices;
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        ++this.fills;
    }

    public void method_25290(class_2960 texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        GameResources.requireTexture(texture);
        this.textures.add(texture);
    }

    public void method_51427(class_1799 stack, int x, int y) {
        if (!stack.method_7960()) {
            this.items.add(stack);
        }
    }

    /**
     * Draws and records nothing; the game draws the count and the durability bar.
     */
    public void method_51431(class_327 textRenderer, class_1799 stack, int x, int y) {
    }

    public int method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        this.texts.add(text);
        this.textPositions.add(this.matrices.method_23760().method_23761().transformPosition(x, y, 0, new Vector3f()));
        return x + textRenderer.method_1727(text);
    }

    public int method_51439(class_327 textRenderer, class_2561 text, int x, int y, int color, boolean shadow) {
        return this.method_51433(textRenderer, text.getString(), x, y, color, shadow);
    }

    public int method_51430(class_327 textRenderer, class_5481 text, int x, int y, int color, boolean shadow) {
        return this.method_51433(textRenderer, text.text, x, y, color, shadow);
    }

    /** Where on screen the text was last drawn, or null. */
    public Vector3f whereDrawn(String text) {
        int index = this.texts.lastIndexOf(text);
        return index < 0 ? null : this.textPositions.get(index);
    }
}
