/*
 * Binds the pistol's GeckoLib model to fixed geometry, texture and animation resources in the
 * los_gear namespace. Each getter ignores the animatable and returns the same identifier, so all
 * stacks share one set of assets. The geometry and animation are the pistol files, while the
 * texture is the rifle texture the built-in renderer also uses.
 */
package cn.ixvemex.royalattire.client.render;

import cn.ixvemex.royalattire.item.MauserRifleItem;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;
import net.minecraft.class_2960;

import software.bernie.geckolib.model.GeoModel;

/** 手枪的 GeckoLib 绑定：模型、贴图、动画资源。 */
@Environment(EnvType.CLIENT)
public final class MauserPistolGeoModel extends GeoModel<MauserRifleItem> {

    private static final class_2960 MODEL = class_2960.method_60655("los_gear", "geo/mauser_pistol.geo.json");
    private static final class_2960 TEXTURE = class_2960.method_60655("los_gear", "textures/item/mauser_rifle.png");
    private static final class_2960 ANIMATION = class_2960.method_60655("los_gear", "animations/mauser_pistol.json");

    @Override
    public class_2960 getModelResource(MauserRifleItem animatable) {
        return MODEL;
    }

    @Override
    public class_2960 getTextureResource(MauserRifleItem animatable) {
        return TEXTURE;
    }

    @Override
    public class_2960 getAnimationResource(MauserRifleItem animatable) {
        return ANIMATION;
    }

    @Override
    public class_1921 getRenderType(MauserRifleItem animatable, class_2960 texture) {
        // Uses the texture passed in, through the same render-layer factory the built-in renderer
        // uses for its mesh.
        return class_1921.method_23578(texture);
    }
}
