/*
 * Draws the royal coat for the field_6174 slot using one of two cuboid models, picked by whether
 * the stack is hooded. Each call copies the wearer's pose onto the chosen model and adjusts its
 * arms through ArmorSkinModelAdjuster. It then pitches both capes from the wearer's motion and the
 * config, applies the clamped config scale to the body part, and renders the model with the
 * matching texture. The models are kept between calls, so cape pitch and body scale are written
 * again on every call rather than left over from the last wearer.
 */
package cn.ixvemex.royalattire.client.render;

import cn.ixvemex.royalattire.RoyalAttire;
import cn.ixvemex.royalattire.RoyalAttireConfig;
import cn.ixvemex.royalattire.client.model.RoyalCoatBareModel;
import cn.ixvemex.royalattire.client.model.RoyalCoatHoodedModel;

import net.fabricmc.fabric.api.client.rendering.v1.ArmorRenderer;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_572;
import net.minecraft.class_630;

public class RoyalCoatArmorRenderer implements ArmorRenderer {
	private static final class_2960 HOODED_TEXTURE =
			class_2960.method_60655("los_gear", "textures/armor/royal_coat_hooded.png");
	private static final class_2960 BARE_TEXTURE =
			class_2960.method_60655("los_gear", "textures/armor/royal_coat_bare.png");

	/**
	 * Both models are created together on the first render call, so a null hoodedModel also means
	 * bareModel is unset.
	 */
	private RoyalCoatHoodedModel hoodedModel;
	private RoyalCoatBareModel bareModel;

	@Override
	public void render(class_4587 matrices, class_4597 vertexConsumers, class_1799 stack,
			class_1309 entity, class_1304 slot, int light, class_572 contextModel) {
		// Only the field_6174 slot draws anything; calls for any other slot return at once.
		if (slot != class_1304.field_6174) {
			return;
		}

		if (this.hoodedModel == null) {
			this.hoodedModel = new RoyalCoatHoodedModel(RoyalCoatHoodedModel.getTexturedModelData().method_32109());
			this.bareModel = new RoyalCoatBareModel(RoyalCoatBareModel.getTexturedModelData().method_32109());
		}

		boolean hooded = RoyalAttire.isHooded(stack);
		class_572<class_1309> model = hooded ? this.hoodedModel : this.bareModel;
		// The wearer's pose is copied onto the armor model first, and the arm adjustments below
		// come after it so they act on the copied pose.
		contextModel.method_2818(model);
		// The skin-model arm adjustment runs only for players, while raiseArmTop below runs for
		// every entity.
		if (entity instanceof class_1657 player) {
			ArmorSkinModelAdjuster.adjustArmorArmForSkinModel(player, model.field_27433, model.field_3401,
					ArmorSkinModelAdjuster.THIN_ARM_X_SCALE, ArmorSkinModelAdjuster.THIN_ARM_X_OFFSET);
		}
		ArmorSkinModelAdjuster.raiseArmTop(model.field_27433, model.field_3401);

		class_630 capeLeft;
		class_630 capeRight;
		if (model instanceof RoyalCoatHoodedModel hoodedCoat) {
			capeLeft = hoodedCoat.cape_left;
			capeRight = hoodedCoat.cape_right;
		} else if (model instanceof RoyalCoatBareModel bareCoat) {
			capeLeft = bareCoat.cape_left;
			capeRight = bareCoat.cape_right;
		} else {
			// A model of neither coat type leaves the capes untouched and nothing is drawn.
			return;
		}

		// When the skirt follows the chest, swing is zero, which makes animateCapes flatten both
		// capes.
		float swing = RoyalAttireConfig.skirtFollowsChest
				? 0.0F
				: (float) RoyalAttireConfig.capeSwingStrength;
		animateCapes(entity, capeLeft, capeRight, swing);

		float scale = (float) RoyalAttireConfig.coatScale;
		// Clamps the config scale to 0.5..1.5, so 2.0 becomes 1.5, 0.3 becomes 0.5 and 1.0 is
		// kept; the same value goes on all three axes of the body part.
		scale = scale < 0.5F ? 0.5F : (scale > 1.5F ? 1.5F : scale);
		model.field_3391.field_37938 = scale;
		model.field_3391.field_37939 = scale;
		model.field_3391.field_37940 = scale;

		class_4588 vertexConsumer = vertexConsumers.getBuffer(
				class_1921.method_25448(hooded ? HOODED_TEXTURE : BARE_TEXTURE));
		model.method_60879(matrices, vertexConsumer, light, class_4608.field_21444);
	}

	/**
	 * Sets both capes to one shared pitch built from the limb swing, horizontal speed and
	 * sneaking, then scaled by strength.
	 */
	private static void animateCapes(class_1309 entity, class_630 capeLeft, class_630 capeRight,
			float strength) {
		// Zero or negative strength resets the pitch, because the kept model would otherwise hold
		// the last computed angle.
		if (strength <= 0.0F) {
			capeLeft.field_3654 = 0.0F;
			capeRight.field_3654 = 0.0F;
			return;
		}
		float step = class_3532.method_15362(
				entity.field_42108.method_48569() * 0.6662F)
				* entity.field_42108.method_48566();
		double vx = entity.method_18798().field_1352;
		double vz = entity.method_18798().field_1350;
		// Horizontal speed is multiplied by 5 and capped at 1, so 0.2 blocks per tick or more
		// gives the full term.
		float speed = (float) Math.min(1.0, Math.sqrt(vx * vx + vz * vz) * 5.0);
		float sneak = entity.method_5715() ? 1.0F : 0.0F;
		// Example: step 1, speed 0.5, not sneaking and strength 1 give (0.1 + 0.125 + 0) * 1 =
		// 0.225.
		float pitch = (step * 0.1F + speed * 0.25F + sneak * 0.18F) * strength;
		capeLeft.field_3654 = pitch;
		capeRight.field_3654 = pitch;
	}
}
