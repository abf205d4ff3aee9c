// Stand-in for GeckoLib's GeoItemRenderer, written for this project from the mod's calls: draws a
// GeckoLib item in the item's space.
package software.bernie.geckolib.renderer;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_756;
import net.minecraft.class_811;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;

public class GeoItemRenderer<T extends class_1792 & GeoAnimatable> extends class_756 implements GeoRenderer<T> {
    private final GeoModel<T> model;

    public GeoItemRenderer(GeoModel<T> model) {
        this.model = model;
    }

    @Override public GeoModel<T> getGeoModel() { return model; }

    @Override public void method_3166(class_1799 stack, class_811 mode, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay) {
        render(stack, mode, matrices, vertexConsumers, light, overlay);
    }

    @SuppressWarnings("unchecked")
    public void render(class_1799 stack, class_811 mode, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay) {
        matrices.method_22903();
        matrices.method_46416(0.5f, 0.51f, 0.5f);
        // The display mode is not passed on. GeckoLib's item renderer keeps it as the render
        // perspective for the draw.
        renderAnimatable((T) stack.method_7909(), matrices, vertexConsumers, 0, light, overlay);
        matrices.method_22909();
    }
}
