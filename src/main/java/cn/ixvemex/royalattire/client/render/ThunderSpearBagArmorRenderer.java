/*
 * Draws the thunder spear bag for the field_6174 slot, attached to the wearer's body part, through
 * the shared ThunderSpearBagRenderer.
 */
package cn.ixvemex.royalattire.client.render;

import cn.ixvemex.royalattire.RoyalAttire;

import net.fabricmc.fabric.api.client.rendering.v1.ArmorRenderer;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_572;
import net.minecraft.class_7833;

public class ThunderSpearBagArmorRenderer implements ArmorRenderer {
	private static final float BAG_SCALE = 0.9F;
	/**
	 * The offsets are in blocks within the body part's frame: -1/16, 21/16 and 5.5/16.
	 */
	private static final float OFF_X = -0.0625F;
	private static final float OFF_Y = 1.3125F;
	private static final float OFF_Z = 0.34375F;
	private static final float ROLL_DEG = -8.0F;
	private static final int MAX_SHOWN_SPEARS = 6;

	@Override
	public void render(class_4587 matrices, class_4597 vertexConsumers, class_1799 stack,
			class_1309 entity, class_1304 slot, int light, class_572 contextModel) {
		if (slot != class_1304.field_6174) {
			return;
		}
		// The spear count is capped at six here, and ThunderSpearBagRenderer.draw also clamps it
		// to 0..6, so a negative count shows no spears.
		int stored = RoyalAttire.getStoredSpears(stack);
		matrices.method_22903();
		contextModel.field_3391.method_22703(matrices);
		matrices.method_46416(OFF_X, OFF_Y, OFF_Z);
		matrices.method_22907(class_7833.field_40718.rotationDegrees(ROLL_DEG));
		float unit = BAG_SCALE / 16.0F;
		// Scales quad units to 0.9/16 = 0.05625 blocks and flips the Y axis of the quad data.
		matrices.method_22905(unit, -unit, unit);
		ThunderSpearBagRenderer.draw(matrices, vertexConsumers, light, class_4608.field_21444,
				Math.min(stored, MAX_SHOWN_SPEARS));
		matrices.method_22909();
	}
}
