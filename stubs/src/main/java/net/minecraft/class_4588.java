// Stand-in for Minecraft 1.20.1's VertexConsumer (class_4588): counts each finished vertex against its texture.
package net.minecraft;

import java.util.Map;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public class class_4588 {
    private final class_2960 texture;
    private final Map<class_2960, Integer> vertices;

    class_4588(class_2960 texture, Map<class_2960, Integer> vertices) {
        this.texture = texture;
        this.vertices = vertices;
    }

    /**
     * Drops its data, as do the other setters; in Minecraft they write it into the buffer.
     */
    public class_4588 method_22918(Matrix4f matrix, float x, float y, float z) {
        return this;
    }

    public class_4588 method_1336(int red, int green, int blue, int alpha) {
        return this;
    }

    public class_4588 method_22913(float u, float v) {
        return this;
    }

    public class_4588 method_22922(int overlay) {
        return this;
    }

    public class_4588 method_22916(int light) {
        return this;
    }

    public class_4588 method_23763(Matrix3f matrix, float x, float y, float z) {
        return this;
    }

    public void method_1344() {
        this.vertices.merge(this.texture, 1, Integer::sum);
    }
}
