// Stand-in for Minecraft 1.20.1's EntityRenderDispatcher (class_898): records the entities rendered.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_898 {
    public final List<class_1297> rendered = new ArrayList<>();
    /** No effect: the stand-in draws no shadows. */
    public void method_3948(boolean renderShadows) {
    }

    public void method_3954(class_1297 entity, double x, double y, double z, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        this.rendered.add(entity);
    }
}
