/*
 * Builds the GeckoLib model, texture and animation paths for one glasses variant, and chooses the
 * render layer.
 */
package cn.ixvemex.royalattire.client.render;

import cn.ixvemex.royalattire.item.HangeGlassesItem;

import net.minecraft.class_1921;
import net.minecraft.class_2960;

import software.bernie.geckolib.model.GeoModel;

public final class HangeGlassesGeoModel extends GeoModel<HangeGlassesItem> {
    /**
     * Inserted into every path exactly as given; for example, "red" loads
     * geo/hange_glasses_red.geo.json.
     */
    private final String variant;

    public HangeGlassesGeoModel(String variant) {
        this.variant = variant;
    }
    @Override
    public class_2960 getModelResource(HangeGlassesItem animatable) {
        return class_2960.method_60655("los_gear", "geo/hange_glasses_" + variant + ".geo.json");
    }
    @Override
    public class_2960 getTextureResource(HangeGlassesItem animatable) {
        return class_2960.method_60655("los_gear", "textures/armor/hange_glasses_" + variant + ".png");
    }

    @Override
    public class_2960 getAnimationResource(HangeGlassesItem animatable) {
        return class_2960.method_60655("los_gear", "animations/hange_glasses_" + variant + ".json");
    }
    /**
     * The layer depends only on the texture passed in, not on the animatable.
     */
    @Override
    public class_1921 getRenderType(HangeGlassesItem animatable, class_2960 texture) {
        return class_1921.method_23578(texture);
    }
}
