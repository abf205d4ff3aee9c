/*
 * A player render feature that redraws armor stored in RealArmorCache whenever the equipped slot
 * is empty or holds a different item. Each remembered item is drawn by the renderer that
 * RoyalArmorRenderers returns for it. The player model is passed along as the context model, as a
 * standard armor renderer would receive it.
 */
package cn.ixvemex.royalattire.client.render;

import cn.ixvemex.royalattire.client.RealArmorCache;

import net.fabricmc.fabric.api.client.rendering.v1.ArmorRenderer;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_572;
import net.minecraft.class_591;
import net.minecraft.class_742;

public class HiddenArmorFallbackFeature
        extends class_3887<class_742, class_591<class_742>> {
    public HiddenArmorFallbackFeature(
            class_3883<class_742, class_591<class_742>> context
    ) {
        super(context);
    }

    @Override
    public void method_4199(
            class_4587 matrices,
            class_4597 vertexConsumers,
            int light,
            class_742 entity,
            float limbAngle,
            float limbDistance,
            float tickDelta,
            float animationProgress,
            float headYaw,
            float headPitch
    ) {
        // Exits at once when nothing is cached, which avoids the slot loop for every player.
        if (RealArmorCache.isEmpty()) {
            return;
        }
        // The double cast makes the player model fit the class_572<class_1309> type that
        // ArmorRenderer.render expects.
        class_572<class_1309> contextModel =
                (class_572<class_1309>) (Object) this.method_17165();
        for (class_1304 slot : RealArmorCache.ARMOR_SLOTS) {
            class_1799 real = RealArmorCache.cached(entity, slot);
            if (real.method_7960()) {
                continue;
            }
            // Draw the cached real armor only when the visible slot no longer shows that item
            class_1799 shown = entity.method_6118(slot);
            // A slot already showing the same item is skipped, because normal armor rendering
            // draws it and it must not be drawn twice.
            if (!shown.method_7960() && shown.method_7909() == real.method_7909()) {
                continue;
            }
            // Items without a registered renderer are skipped without any message.
            ArmorRenderer renderer = RoyalArmorRenderers.get(real.method_7909());
            if (renderer != null) {
                renderer.render(matrices, vertexConsumers, real, entity, slot, light, contextModel);
            }
        }
    }
}
