// Stand-in for GeckoLib's GeoRenderer, written for this project from the mod's calls.
package software.bernie.geckolib.renderer;

import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.util.Color;

public interface GeoRenderer<T extends GeoAnimatable> {
    GeoModel<T> getGeoModel();

    default class_1921 getRenderType(T animatable, class_2960 texture, class_4597 bufferSource, float partialTick) {
        return getGeoModel().getRenderType(animatable, texture);
    }

    default Color getRenderColor(T animatable, float partialTick, int packedLight) { return Color.WHITE; }

    /**
     * Draws the baked model into the buffer. The stand-in keeps bones by name only, without their
     * cubes, so there is nothing to write for them.
     */
    default void reRender(BakedGeoModel model, class_4587 poseStack, class_4597 bufferSource, T animatable,
                          class_1921 renderType, class_4588 buffer, float partialTick, int packedLight, int packedOverlay,
                          int colour) {
    }

    /** Stand-in's own: the model, texture, render type and colour of one draw, then the draw. */
    default void renderAnimatable(T animatable, class_4587 poseStack, class_4597 bufferSource, float partialTick,
                                  int packedLight, int packedOverlay) {
        GeoModel<T> model = getGeoModel();
        BakedGeoModel baked = model.getBakedModel(model.getModelResource(animatable, this));
        class_1921 type = getRenderType(animatable, model.getTextureResource(animatable, this), bufferSource, partialTick);
        reRender(baked, poseStack, bufferSource, animatable, type, bufferSource.getBuffer(type), partialTick, packedLight,
            packedOverlay, getRenderColor(animatable, partialTick, packedLight).argbInt());
    }
}
