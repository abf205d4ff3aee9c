/*
 * Draws the rusty gear item stack through GeckoLib with the same geo model as the armor, and can
 * be registered as a Fabric dynamic item renderer.
 */
package cn.ixvemex.royalattire.client.render;

import cn.ixvemex.royalattire.item.RustyOdmGearItem;

import net.fabricmc.fabric.api.client.rendering.v1.BuiltinItemRendererRegistry;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public final class RustyOdmGearItemRenderer extends GeoItemRenderer<RustyOdmGearItem>
		implements BuiltinItemRendererRegistry.DynamicItemRenderer {
	public RustyOdmGearItemRenderer() {
		super(new RustyOdmGearGeoModel());
	}
}
