/*
 * A GeckoLib armor renderer for one variant of the glasses that keeps every bone visible whatever
 * slot it is drawn for.
 */
package cn.ixvemex.royalattire.client.render;

import cn.ixvemex.royalattire.item.HangeGlassesItem;

import net.minecraft.class_1304;

import software.bernie.geckolib.renderer.GeoArmorRenderer;

public final class HangeGlassesArmorRenderer extends GeoArmorRenderer<HangeGlassesItem> {
    public HangeGlassesArmorRenderer(String variant) {
        super(new HangeGlassesGeoModel(variant));
    }
    @Override
    protected void applyBoneVisibilityBySlot(class_1304 slot) {
        setAllBonesVisible(true);
    }
}
