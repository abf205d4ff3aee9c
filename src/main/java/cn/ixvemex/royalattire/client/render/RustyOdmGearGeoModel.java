/*
 * Supplies GeckoLib with the rusty gear's geometry, animation and texture, choosing the texture
 * from the rust stage of the stack that an armor renderer is currently drawing.
 */
package cn.ixvemex.royalattire.client.render;

import cn.ixvemex.royalattire.RoyalAttire;
import cn.ixvemex.royalattire.item.RustyOdmGearItem;
import cn.ixvemex.royalattire.item.RustyOdmStage;

import net.minecraft.class_1799;
import net.minecraft.class_2960;

import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoArmorRenderer;
import software.bernie.geckolib.renderer.GeoRenderer;

public final class RustyOdmGearGeoModel extends GeoModel<RustyOdmGearItem> {
	private static final class_2960 BASE_TEXTURE =
			class_2960.method_60655("los_gear", "textures/armor/rusty_odm_gear.png");
	private static final class_2960 MODERATE_TEXTURE =
			class_2960.method_60655("los_gear", "textures/armor/rusty_odm_gear_mid.png");
	private static final class_2960 SEVERE_TEXTURE =
			class_2960.method_60655("los_gear", "textures/armor/rusty_odm_gear_severe.png");

	@Override
	public class_2960 getModelResource(RustyOdmGearItem animatable) {
		return class_2960.method_60655("los_gear", "geo/rusty_odm_gear.geo.json");
	}

	/**
	 * Without renderer context there is no stack to inspect, so the base texture is used.
	 */
	@Override
	public class_2960 getTextureResource(RustyOdmGearItem animatable) {
		return BASE_TEXTURE;
	}

	@Override
	public class_2960 getTextureResource(RustyOdmGearItem animatable,
			GeoRenderer<RustyOdmGearItem> renderer) {
		// Only an armor renderer gives access to the current stack; any other renderer, such as
		// RustyOdmGearItemRenderer, falls through to the base texture.
		if (renderer instanceof GeoArmorRenderer<?> armor) {
			class_1799 stack = armor.getCurrentStack();
			if (stack != null && RoyalAttire.isRustyOdmGear(stack)) {
				// MODERATE and SEVERE get their own textures; every other stage uses the base one,
				// as does a null or non-rusty stack.
				return switch (RustyOdmStage.of(stack)) {
					case MODERATE -> MODERATE_TEXTURE;
					case SEVERE -> SEVERE_TEXTURE;
					default -> BASE_TEXTURE;
				};
			}
		}
		return BASE_TEXTURE;
	}

	@Override
	public class_2960 getAnimationResource(RustyOdmGearItem animatable) {
		return class_2960.method_60655("los_gear", "animations/rusty_odm_gear.animation.json");
	}
}
