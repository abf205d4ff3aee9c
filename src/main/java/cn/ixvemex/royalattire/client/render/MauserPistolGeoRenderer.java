/*
 * GeckoLib item renderer for the pistol: the base class draws the model, then the muzzle flash is
 * drawn with the strength PistolActionAnimation reports for the stack.
 */
package cn.ixvemex.royalattire.client.render;

import cn.ixvemex.royalattire.client.PistolActionAnimation;
import cn.ixvemex.royalattire.item.MauserRifleItem;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_811;

import software.bernie.geckolib.renderer.GeoItemRenderer;

/** GeckoLib 手枪渲染器：画完枪身后再画枪口焰。 */
@Environment(EnvType.CLIENT)
public final class MauserPistolGeoRenderer extends GeoItemRenderer<MauserRifleItem> {

    public MauserPistolGeoRenderer() {
        super(new MauserPistolGeoModel());
    }

    @Override
    public void render(class_1799 stack, class_811 mode, class_4587 matrices,
                       class_4597 vertexConsumers, int light, int overlay) {
        super.render(stack, mode, matrices, vertexConsumers, light, overlay);
        // Runs after the base render returns, with the same matrices and consumers, so the flash
        // is written after the gun's geometry.
        MuzzleFlashRenderer.draw(matrices, vertexConsumers, PistolActionAnimation.flashStrength(stack));
    }
}
