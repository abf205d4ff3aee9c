/*
 * Renders the rusty gear as GeckoLib armor through RustyOdmGearGeoModel, showing every bone
 * whatever the slot and tinting the model when the worn stack is at the SEVERE rust stage.
 */
package cn.ixvemex.royalattire.client.render;

import cn.ixvemex.royalattire.RoyalAttire;
import cn.ixvemex.royalattire.item.RustyOdmGearItem;
import cn.ixvemex.royalattire.item.RustyOdmStage;

import net.minecraft.class_1304;
import net.minecraft.class_1799;

import software.bernie.geckolib.renderer.GeoArmorRenderer;
import software.bernie.geckolib.util.Color;

public final class RustyOdmGearArmorRenderer extends GeoArmorRenderer<RustyOdmGearItem> {
	public RustyOdmGearArmorRenderer() {
		super(new RustyOdmGearGeoModel());
	}

	protected void applyBoneVisibilityBySlot(class_1304 slot) {
		this.setAllBonesVisible(true);
	}

	@Override
	public Color getRenderColor(RustyOdmGearItem animatable, float partialTick, int packedLight) {
		// The current stack can be null, so it is checked before the rust stage is read; every
		// other case keeps the default color.
		class_1799 stack = this.getCurrentStack();
		if (stack != null && RoyalAttire.isRustyOdmGear(stack)
				&& RustyOdmStage.of(stack) == RustyOdmStage.SEVERE) {
			// Each channel is below 255, for example 140/255 is about 0.55, so the texture is
			// drawn darker.
			return Color.ofRGBA(140, 132, 126, 255);
		}
		return super.getRenderColor(animatable, partialTick, packedLight);
	}
}
