// Stand-in for Minecraft's BlockEntityRendererFactories (class_5616), written for this project from the mod's calls.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_5616 {
    private static final Map<class_2591<?>, class_5614<?>> FACTORIES = new HashMap<>();

    private class_5616() {}

    public static <T extends class_2586> void method_32144(class_2591<? extends T> type, class_5614<T> factory) {
        FACTORIES.put(type, factory);
    }

    /** Stand-in's own: a renderer for the type, made by its registered factory, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends class_2586> class_827<T> create(class_2591<T> type) {
        class_5614<T> factory = (class_5614<T>) FACTORIES.get(type);
        return factory == null ? null : factory.method_32107(new class_5614.class_5615());
    }
}
