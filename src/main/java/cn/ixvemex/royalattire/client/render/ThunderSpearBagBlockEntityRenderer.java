/*
 * Renders a placed thunder spear bag from its block state, standing or lying according to VERTICAL
 * and turned by FACING, with the spear count read from SPEARS. It draws through
 * ThunderSpearBagRenderer, the same as the worn bag, and only the transform applied before it
 * differs.
 */
package cn.ixvemex.royalattire.client.render;

import cn.ixvemex.royalattire.block.ThunderSpearBagBlock;
import cn.ixvemex.royalattire.block.ThunderSpearBagBlockEntity;

import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_7833;
import net.minecraft.class_827;

public class ThunderSpearBagBlockEntityRenderer
		implements class_827<ThunderSpearBagBlockEntity> {
	private static final float BLOCK_SCALE = 1.32F;
	private static final float HALF_DEPTH = 3.22F;
	private static final int MAX_SHOWN_SPEARS = 6;

	@Override
	public void method_3569(ThunderSpearBagBlockEntity entity, float tickDelta,
			class_4587 matrices, class_4597 vertexConsumers, int light, int overlay) {
		class_2680 state = entity.method_11010();
		// A state without the VERTICAL property draws nothing.
		if (!state.method_28498(ThunderSpearBagBlock.VERTICAL)) {
			return;
		}
		boolean vertical = state.method_11654(ThunderSpearBagBlock.VERTICAL);
		class_2350 facing = state.method_11654(ThunderSpearBagBlock.FACING);
		int spears = Math.min(state.method_11654(ThunderSpearBagBlock.SPEARS), MAX_SHOWN_SPEARS);
		// One quad unit is 1.32/16 = 0.0825 blocks, so HALF_DEPTH * unit is about 0.266 blocks.
		float unit = BLOCK_SCALE / 16.0F;
		matrices.method_22903();
		matrices.method_22904(0.5, 0.0, 0.5);
		if (vertical) {
			matrices.method_22907(class_7833.field_40716.rotationDegrees(-facing.method_10144()));
			// Moves the bag from the block center by 0.5 - 0.266 = 0.234 blocks along -Z of the
			// turned frame and lifts it 0.02, then tilts it 8 degrees about X.
			matrices.method_22904(0.0, 0.02, -(0.5 - HALF_DEPTH * unit));
			matrices.method_22907(class_7833.field_40714.rotationDegrees(-8.0F));
			matrices.method_22905(unit, unit, unit);
		} else {
			float yaw = 180.0F - facing.method_10144();
			matrices.method_22904(0.0, HALF_DEPTH * unit, 0.0);
			matrices.method_22907(class_7833.field_40716.rotationDegrees(yaw));
			// The -90 degree X rotation lays the bag on its side, and the -12 shift that follows
			// is in scaled units, so 12 * 0.0825 = 0.99 blocks.
			matrices.method_22907(class_7833.field_40714.rotationDegrees(-90.0F));
			matrices.method_22905(unit, unit, unit);
			matrices.method_22904(0.0, -12.0, 0.0);
		}
		ThunderSpearBagRenderer.draw(matrices, vertexConsumers, light, overlay, spears);
		matrices.method_22909();
	}
}
