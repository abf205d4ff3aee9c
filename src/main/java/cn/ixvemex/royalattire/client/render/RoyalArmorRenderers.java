package cn.ixvemex.royalattire.client.render;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.rendering.v1.ArmorRenderer;
import net.minecraft.class_1792;

/**
 * Registry helper that records which {@link ArmorRenderer} renders which item
 * and forwards the registration to Fabric API.
 */
public final class RoyalArmorRenderers {
    /**
     * The item-to-renderer map mirrors what was passed to Fabric, so get can answer without
     * querying Fabric.
     */
    private static final Map<class_1792, ArmorRenderer> BY_ITEM = new HashMap<>();

    private RoyalArmorRenderers() {}

    /**
     * Registering an item again replaces its map entry after Fabric has been given the new
     * registration too.
     */
    public static void register(ArmorRenderer renderer, class_1792... items) {
        ArmorRenderer.register(renderer, items);
        for (class_1792 item : items) {
            BY_ITEM.put(item, renderer);
        }
    }

    public static ArmorRenderer get(class_1792 item) {
        // Returns null both for a null item and for an item never registered here.
        return item == null ? null : BY_ITEM.get(item);
    }
}
