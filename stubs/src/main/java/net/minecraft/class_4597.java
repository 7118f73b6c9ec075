// Stand-in for Minecraft 1.20.1's VertexConsumerProvider (class_4597); its Immediate (class_4598) counts the
// vertices drawn per texture.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public interface class_4597 {
    class_4588 getBuffer(class_1921 layer);

    class class_4598 implements class_4597 {
        public final Map<class_2960, Integer> vertices = new HashMap<>();

        @Override
        public class_4588 getBuffer(class_1921 layer) {
            return new class_4588(layer.texture, this.vertices);
        }
    }
}
