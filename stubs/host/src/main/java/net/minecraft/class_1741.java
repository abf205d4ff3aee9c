// Stand-in for Minecraft's ArmorMaterial (class_1741), written for this project from the mod's calls.
package net.minecraft;

import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

public record class_1741(Map<class_1738.class_8051, Integer> comp_2299, int comp_2300, class_6880<class_3414> comp_2301,
                         Supplier<class_1856> comp_2303, List<class_9196> comp_2302, float comp_2305, float comp_2306) {

    /** A texture layer: textures/models/armor/<path>_layer_1 / _layer_2.png. */
    public static final class class_9196 {
        /**
         * No suffix or dyeable flag, unlike Minecraft's layer.
         */
        private final class_2960 id;

        public class_9196(class_2960 id) {
            this.id = id;
        }

        public class_2960 method_48407(boolean secondLayer) {
            return class_2960.method_60655(id.method_12836(),
                "textures/models/armor/" + id.method_12832() + "_layer_" + (secondLayer ? 2 : 1) + ".png");
        }
    }
}
