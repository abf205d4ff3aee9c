/*
 * Draws the snowy uniform for the field_6174 slot by writing precomputed quads into one armor
 * texture layer instead of rendering model cuboids. The hooded or bare model, built once in the
 * constructor, only supplies part transforms. The wearer's pose is copied onto it and its arms are
 * adjusted, and then each part's quad array is drawn inside that part's transform. Head quads are
 * drawn only for the hooded variant.
 */
package cn.ixvemex.royalattire.client.render;

import cn.ixvemex.royalattire.RoyalAttire;
import cn.ixvemex.royalattire.client.model.SnowyUniformBareModel;
import cn.ixvemex.royalattire.client.model.SnowyUniformBareQuadData;
import cn.ixvemex.royalattire.client.model.SnowyUniformHoodedModel;
import cn.ixvemex.royalattire.client.model.SnowyUniformHoodedQuadData;

import net.fabricmc.fabric.api.client.rendering.v1.ArmorRenderer;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_572;
import net.minecraft.class_630;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Renders the full-body Snowy Uniform from precomputed quad data, attached to
 * the bare or hooded model's parts. Positions are in pixels (/16) and UVs in
 * 1/2048 texture units.
 */
public final class SnowyUniformArmorRenderer implements ArmorRenderer {
	/** x,y,z x4 | u,v x4 | nX,nY,nZ */
	private static final int FLOATS_PER_QUAD = 23;

	private static final class_2960 BARE_TEXTURE =
			class_2960.method_60655("los_gear", "textures/armor/snowy_uniform_bare.png");
	private static final class_2960 HOODED_TEXTURE =
			class_2960.method_60655("los_gear", "textures/armor/snowy_uniform_hooded.png");

	/**
	 * Both models are built once, and only the poses of their parts are used; this class never
	 * calls their own render.
	 */
	private final SnowyUniformBareModel bareModel;
	private final SnowyUniformHoodedModel hoodedModel;

	public SnowyUniformArmorRenderer() {
		this.bareModel = new SnowyUniformBareModel(
				SnowyUniformBareModel.getTexturedModelData().method_32109());
		this.hoodedModel = new SnowyUniformHoodedModel(
				SnowyUniformHoodedModel.getTexturedModelData().method_32109());
	}

	@Override
	public void render(class_4587 matrices, class_4597 vertexConsumers, class_1799 stack,
			class_1309 entity, class_1304 slot, int light, class_572 contextModel) {
		if (slot != class_1304.field_6174) {
			return;
		}
		boolean hooded = RoyalAttire.isSnowyUniformHooded(stack);
		class_572<class_1309> model = hooded ? this.hoodedModel : this.bareModel;
		// Copying the pose first means the arm adjustments and the part transforms used below
		// follow the wearer's current pose.
		contextModel.method_2818(model);
		if (entity instanceof class_1657 player) {
			ArmorSkinModelAdjuster.adjustArmorArmForSkinModel(player, model.field_27433, model.field_3401,
					ArmorSkinModelAdjuster.THIN_ARM_X_SCALE, ArmorSkinModelAdjuster.THIN_ARM_X_OFFSET);
		}
		ArmorSkinModelAdjuster.raiseArmTop(model.field_27433, model.field_3401);
		// One buffer serves every part because body, arms, legs and head share the variant's
		// single texture.
		class_4588 vertexConsumer = vertexConsumers.getBuffer(
				class_1921.method_25448(hooded ? HOODED_TEXTURE : BARE_TEXTURE));
		// Each part has its own array because drawPart places its coordinates relative to that
		// part's transform.
		float[] body = hooded ? SnowyUniformHoodedQuadData.BODY : SnowyUniformBareQuadData.BODY;
		float[] leftArm = hooded ? SnowyUniformHoodedQuadData.LEFT_ARM : SnowyUniformBareQuadData.LEFT_ARM;
		float[] rightArm = hooded ? SnowyUniformHoodedQuadData.RIGHT_ARM : SnowyUniformBareQuadData.RIGHT_ARM;
		float[] leftLeg = hooded ? SnowyUniformHoodedQuadData.LEFT_LEG : SnowyUniformBareQuadData.LEFT_LEG;
		float[] rightLeg = hooded ? SnowyUniformHoodedQuadData.RIGHT_LEG : SnowyUniformBareQuadData.RIGHT_LEG;
		drawPart(matrices, vertexConsumer, model.field_3391, body, light);
		drawPart(matrices, vertexConsumer, model.field_27433, leftArm, light);
		drawPart(matrices, vertexConsumer, model.field_3401, rightArm, light);
		drawPart(matrices, vertexConsumer, model.field_3397, leftLeg, light);
		drawPart(matrices, vertexConsumer, model.field_3392, rightLeg, light);
		if (hooded) {
			drawPart(matrices, vertexConsumer, model.field_3398,
					SnowyUniformHoodedQuadData.HEAD, light);
		}
	}

	/**
	 * Draws one part's quads in that part's frame, pushing and popping the matrix stack so the
	 * part transform does not carry over to the next part.
	 */
	private static void drawPart(class_4587 matrices, class_4588 vertexConsumer,
			class_630 part, float[] quads, int light) {
		matrices.method_22903();
		part.method_22703(matrices);
		// Normals pass through the entry's normal matrix while positions use the position matrix,
		// so lighting follows the part's rotation.
		class_4587.class_4665 entry = matrices.method_23760();
		Matrix4f matrix = entry.method_23761();
		Vector3f normal = new Vector3f();
		Vector3f position = new Vector3f();
		// Each quad is 23 floats: four xyz corners at 0-11, four uv pairs at 12-19 and one normal
		// at 20-22. A trailing partial quad is skipped, so a 50-float array draws the quads at 0
		// and 23 and ignores the last 4 floats.
		for (int q = 0; q + FLOATS_PER_QUAD <= quads.length; q += FLOATS_PER_QUAD) {
			entry.method_56820(quads[q + 20], quads[q + 21], quads[q + 22], normal);
			for (int k = 0; k < 4; k++) {
				// Dividing by 16 turns pixels into model units, so a corner at 8 pixels lands 0.5
				// units from the part's origin.
				matrix.transformPosition(
						quads[q + k * 3] / 16.0F,
						quads[q + k * 3 + 1] / 16.0F,
						quads[q + k * 3 + 2] / 16.0F,
						position);
				// Color -1 sets every channel to full so the texture is untinted, and after the
				// /2048 scale a UV of 1024 maps to 0.5.
				vertexConsumer.method_23919(
						position.x(), position.y(), position.z(),
						-1,
						quads[q + 12 + k * 2] / 2048.0F,
						quads[q + 12 + k * 2 + 1] / 2048.0F,
						class_4608.field_21444,
						light,
						normal.x(), normal.y(), normal.z());
			}
		}
		matrices.method_22909();
	}
}
