/*
 * register hooks a lambda into the built-in item renderer for the bag item, and every call of that
 * lambda ends in draw. draw centres and shrinks the bag, then asks ThunderSpearBagRenderer to draw
 * it with the stack's stored count, capped at MAX_SHOWN_SPEARS. register must run once on the
 * client before the bag is first drawn.
 */
package cn.ixvemex.royalattire.client;

import cn.ixvemex.royalattire.RoyalAttire;
import cn.ixvemex.royalattire.client.render.ExclusiveVertexSink;
import cn.ixvemex.royalattire.client.render.ThunderSpearBagRenderer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.BuiltinItemRendererRegistry;
import net.minecraft.class_1799;
import net.minecraft.class_4587;
import net.minecraft.class_4597;

/**
 * The bag item's inventory look: the bag mesh with the stack's stored spears, drawn through the
 * built-in item renderer registry.
 */
@Environment(EnvType.CLIENT)
public final class ThunderSpearBagIcon {
    /** Bag data units to item space: the bag fits the 0..1 item box. */
    private static final float ICON_SCALE = 0.5F / 16.0F;
    /**
     * Caps the drawn spears: a bag storing 9 still shows 6.
     */
    private static final int MAX_SHOWN_SPEARS = 6;

    private ThunderSpearBagIcon() {
    }

    public static void register() {
        BuiltinItemRendererRegistry.INSTANCE.register(RoyalAttire.THUNDER_SPEAR_BAG_ITEM,
                (stack, mode, matrices, vertexConsumers, light, overlay) -> {
                    // Same reuse-or-open rule for the exclusive sink as the other built-in renderers.
                    if (vertexConsumers instanceof ExclusiveVertexSink) {
                        draw(stack, matrices, vertexConsumers, light, overlay);
                        return;
                    }
                    // Otherwise a fresh sink is opened for this one draw and closed by
                    // try-with-resources, even if draw throws.
                    try (ExclusiveVertexSink sink = new ExclusiveVertexSink()) {
                        draw(stack, matrices, sink, light, overlay);
                    }
                });
    }

    private static void draw(class_1799 stack, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay) {
        matrices.method_22903();
        // Centred in the item box; the data is in bag units, so it is scaled down to fit.
        matrices.method_46416(0.5F, 0.5F, 0.5F);
        // ICON_SCALE is 0.5 / 16 = 0.03125, so a bag 32 units wide comes out 1.0 wide, the width
        // of the item box.
        matrices.method_22905(ICON_SCALE, ICON_SCALE, ICON_SCALE);
        ThunderSpearBagRenderer.draw(matrices, vertexConsumers, light, overlay,
                Math.min(RoyalAttire.getStoredSpears(stack), MAX_SHOWN_SPEARS));
        matrices.method_22909();
    }
}
