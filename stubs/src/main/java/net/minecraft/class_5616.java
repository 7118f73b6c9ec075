// Stand-in for Minecraft 1.20.1's BlockEntityRendererFactories (class_5616): the renderer factory of each type.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_5616 {
    private static final Map<class_2591<?>, class_5614<?>> FACTORIES = new HashMap<>();

    private class_5616() {
    }

    public static <E extends class_2586> void method_32144(class_2591<? extends E> type, class_5614<E> factory) {
        FACTORIES.put(type, factory);
    }

    /** The host making the renderer of a block entity type from its registered factory. */
    @SuppressWarnings("unchecked")
    public static <E extends class_2586> class_827<E> create(class_2591<E> type) {
        return ((class_5614<E>) FACTORIES.get(type)).create(new class_5614.class_5615());
    }
}
