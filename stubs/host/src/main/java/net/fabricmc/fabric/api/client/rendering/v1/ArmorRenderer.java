// Stand-in for Fabric API's ArmorRenderer, written for this project: a renderer registered for an
// item draws that item when worn, in place of the vanilla armour model.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1935;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_572;

@FunctionalInterface
public interface ArmorRenderer {
    static void register(ArmorRenderer renderer, class_1935... items) {
        for (class_1935 item : items) {
            if (Registered.RENDERERS.putIfAbsent(item.method_8389(), renderer) != null) {
                throw new IllegalArgumentException("Custom armor renderer already exists for " + item.method_8389());
            }
        }
    }

    /** Stand-in's own: the renderer registered for the item, or null. */
    static ArmorRenderer get(class_1792 item) { return Registered.RENDERERS.get(item); }

    void render(class_4587 matrices, class_4597 vertexConsumers, class_1799 stack, class_1309 entity, class_1304 slot,
                int light, class_572<class_1309> contextModel);

    /** Stand-in's own: the registrations. */
    final class Registered {
        private static final Map<class_1792, ArmorRenderer> RENDERERS = new HashMap<>();

        private Registered() {}
    }
}
