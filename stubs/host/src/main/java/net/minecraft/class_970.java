// Stand-in for Minecraft's ArmorFeatureRenderer (class_970), written for this project from the
// mod's calls: each worn armour piece is drawn by the Fabric ArmorRenderer registered for its item,
// or by the GeckoLib armour renderer its item provides.
package net.minecraft;

import net.fabricmc.fabric.api.client.rendering.v1.ArmorRenderer;
import software.bernie.geckolib.animatable.client.GeoRenderProvider;

public class class_970<T extends class_1309, M extends class_572<T>> extends class_3887<T, M> {
    private static final class_1304[] SLOTS = {class_1304.field_6174, class_1304.field_6172, class_1304.field_6166, class_1304.field_6169};

    public class_970(class_3883<T, M> context) {
        super(context);
    }

    @Override @SuppressWarnings("unchecked")
    public void method_4199(class_4587 matrices, class_4597 vertexConsumers, int light, T entity, float limbAngle,
                            float limbDistance, float tickDelta, float animationProgress, float headYaw, float headPitch) {
        class_572<class_1309> model = (class_572<class_1309>) method_17165();
        for (class_1304 slot : SLOTS) {
            class_1799 stack = entity.method_6118(slot);
            if (stack.method_7960()) continue;
            ArmorRenderer renderer = ArmorRenderer.get(stack.method_7909());
            if (renderer != null) {
                renderer.render(matrices, vertexConsumers, stack, entity, slot, light, model);
                continue;
            }
            // Armour that has neither renderer draws nothing here, while the game draws its own
            // armour model for plain armour items.
            class_572<?> geo = GeoRenderProvider.of(stack).getGeoArmorRenderer(entity, stack, slot, model);
            if (geo != null) geo.method_60879(matrices, null, light, class_4608.field_21444);
        }
    }
}
