/*
 * Writes the thunder spear bag's quads into three texture layers: canvas and leather for the body,
 * and a spear texture for the spears. Callers set up the matrix frame and its scale, because
 * positions are emitted as given. Only UVs are scaled here, by 1/2048 for the body and by 1/32 for
 * spears.
 */
package cn.ixvemex.royalattire.client.render;

import cn.ixvemex.royalattire.client.model.ThunderSpearBagQuadData;

import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Draws the Thunder Spear Bag body and up to six spears straight into the
 * buffers from precomputed quad data (ThunderSpearBagQuadData).
 */
public final class ThunderSpearBagRenderer {
	private static final class_2960 TEX_CANVAS =
			class_2960.method_60655("los_gear", "textures/armor/thunder_spear_bag_canvas.png");
	private static final class_2960 TEX_LEATHER =
			class_2960.method_60655("los_gear", "textures/armor/thunder_spear_bag_leather.png");
	private static final class_2960 TEX_SPEAR =
			class_2960.method_60655("los_gear", "textures/armor/thunder_spear_bag_spear.png");
	private static final float[][] SPEARS = {
			ThunderSpearBagQuadData.SPEAR_1, ThunderSpearBagQuadData.SPEAR_2,
			ThunderSpearBagQuadData.SPEAR_3, ThunderSpearBagQuadData.SPEAR_4,
			ThunderSpearBagQuadData.SPEAR_5, ThunderSpearBagQuadData.SPEAR_6};

	private ThunderSpearBagRenderer() {
	}

	/** Draws the bag + min(spears, 6) spears in the current matrix frame. */
	public static void draw(class_4587 matrices, class_4597 consumers, int light, int overlay, int spears) {
		emit(matrices, consumers.getBuffer(class_1921.method_25448(TEX_CANVAS)),
				ThunderSpearBagQuadData.BODY_CANVAS, 1.0F / 2048.0F, light, overlay);
		emit(matrices, consumers.getBuffer(class_1921.method_25448(TEX_LEATHER)),
				ThunderSpearBagQuadData.BODY_LEATHER, 1.0F / 2048.0F, light, overlay);
		// Clamps the count to 0..6, so -2 gives 0 and 9 gives 6. Spears are drawn from SPEAR_1
		// upward, so three stored spears show the first three arrays.
		int count = Math.max(0, Math.min(spears, SPEARS.length));
		// With no spears the spear buffer is never requested.
		if (count == 0) {
			return;
		}
		class_4588 spear = consumers.getBuffer(class_1921.method_25448(TEX_SPEAR));
		// Spear UVs use a 32-unit scale, so a UV of 16 maps to 0.5.
		float uvScale = 1.0F / 32.0F;
		for (int i = 0; i < count; i++) {
			emit(matrices, spear, SPEARS[i], uvScale, light, overlay);
		}
	}

	/**
	 * Uses the same 23-float quad layout as SnowyUniformArmorRenderer but leaves positions as
	 * given. The two vectors are reused for every vertex in the call.
	 */
	private static void emit(class_4587 matrices, class_4588 consumer, float[] quads,
			float uvScale, int light, int overlay) {
		class_4587.class_4665 entry = matrices.method_23760();
		Matrix4f position = entry.method_23761();
		Vector3f normal = new Vector3f();
		Vector3f vertex = new Vector3f();
		int stride = 23;
		for (int q = 0; q + stride <= quads.length; q += stride) {
			entry.method_56820(quads[q + 20], quads[q + 21], quads[q + 22], normal);
			for (int k = 0; k < 4; k++) {
				position.transformPosition(quads[q + k * 3], quads[q + k * 3 + 1], quads[q + k * 3 + 2], vertex);
				// Passes color -1 for an untinted texture, along with the caller's overlay and
				// light.
				consumer.method_23919(vertex.x(), vertex.y(), vertex.z(), -1,
						quads[q + 12 + k * 2] * uvScale, quads[q + 12 + k * 2 + 1] * uvScale,
						overlay, light, normal.x(), normal.y(), normal.z());
			}
		}
	}
}
