// Stand-in for Minecraft's VertexConsumerProvider (class_4597), written for this project from the
// mod's calls: a vertex consumer per render layer.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public interface class_4597 {
    class_4588 getBuffer(class_1921 layer);

    /** Builds each layer in its own builder and draws the layers in order of first use. */
    class class_4598 implements class_4597 {
        protected final class_9799 field_52156;
        private final Map<class_1921, class_287> builders = new LinkedHashMap<>();
        /** Stand-in's own: every layer asked for, in order. */
        public final List<class_1921> used = new ArrayList<>();

        /**
         * The layer map is ignored, unlike the game's Immediate, which keeps fixed buffers only
         * for the layers in that map and shares the allocator among the rest.
         */
        public class_4598(class_9799 allocator, Map<class_1921, class_9799> layerBuffers) {
            this.field_52156 = allocator;
        }

        @Override public class_4588 getBuffer(class_1921 layer) {
            used.add(layer);
            // Each layer gets a buffer of its own, as the game's fixed layer buffers do.
            return builders.computeIfAbsent(layer, l -> new class_287(new class_9799(field_52156.size), l.method_23033(), l.method_23031()));
        }

        public void method_22993() {
            for (class_1921 layer : new ArrayList<>(builders.keySet())) method_22994(layer);
        }

        public void method_22994(class_1921 layer) {
            class_287 builder = builders.remove(layer);
            class_9801 built = builder == null ? null : builder.method_60794();
            if (built != null) layer.method_60895(built);
        }

        public void method_37104() { method_22993(); }
    }
}
