/*
 * Takes over first-person rendering for a hand holding RoyalAttire.MAUSER_RIFLE, and hides a hand
 * while only the other hand is playing a pistol action. For the rifle, PistolViewmodel.sway and
 * then PistolActionAnimation.pose fill shared move and rot arrays, which applyView turns into a
 * single transform. The item is then drawn with no swing and scaled by PistolViewmodel.gunScale.
 * The grip arm and the action animation are drawn after it. Every draw goes through an
 * ExclusiveVertexSink.
 */
package cn.ixvemex.royalattire.mixin;

import cn.ixvemex.royalattire.RoyalAttire;
import cn.ixvemex.royalattire.client.PistolActionAnimation;
import cn.ixvemex.royalattire.client.PistolArmRenderer;
import cn.ixvemex.royalattire.client.PistolViewmodel;
import cn.ixvemex.royalattire.client.render.ExclusiveVertexSink;

import net.minecraft.class_1268;
import net.minecraft.class_1306;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_742;
import net.minecraft.class_759;
import net.minecraft.class_7833;
import net.minecraft.class_811;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_759.class)
public abstract class HeldItemRendererMixin {

	@Shadow
	private void method_3224(class_4587 matrices, class_1306 arm, float equipProgress) {}

	@Shadow
	private void method_3217(class_4587 matrices, class_1306 arm, float swingProgress) {}

	@Shadow
	public abstract void method_3233(class_1309 entity, class_1799 stack, class_811 transformMode,
									 boolean leftHanded, class_4587 matrices, class_4597 vertexConsumers, int light);

	@Inject(method = "renderFirstPersonItem", at = @At("HEAD"), cancellable = true)
	private void royalattire$renderPistolViewmodel(
			class_742 player,
			float tickDelta,
			float pitch,
			class_1268 hand,
			float swingProgress,
			class_1799 item,
			float equipProgress,
			class_4587 matrices,
			class_4597 vertexConsumers,
			int light,
			CallbackInfo ci) {

		// When method_31550 is true, the hook returns before any of its own checks, so the
		// original rendering runs.
		if (player.method_31550()) return;

		// Hide this hand while only the other hand is playing a pistol action.
		boolean mainHand = hand == class_1268.field_5808;
		class_1268 other = mainHand ? class_1268.field_5810 : class_1268.field_5808;
		if (PistolActionAnimation.isActive(other) && !PistolActionAnimation.isActive(hand)) {
			ci.cancel();
			return;
		}
		// Items other than the rifle keep the original first-person rendering.
		if (!item.method_31574(RoyalAttire.MAUSER_RIFLE)) return;

		// Cancelling before drawing stops the original method from also drawing this hand.
		ci.cancel();
		// Render through an exclusive sink unless already inside one.
		if (vertexConsumers instanceof ExclusiveVertexSink) {
			royalattire$renderPistol(player, tickDelta, hand, item, matrices, vertexConsumers, light);
			return;
		}
		// Try-with-resources closes the new sink once rendering finishes, even if drawing throws.
		// In this branch the caller's vertexConsumers is not drawn into.
		try (ExclusiveVertexSink sink = new ExclusiveVertexSink()) {
			royalattire$renderPistol(player, tickDelta, hand, item, matrices, sink, light);
		}
	}

	private void royalattire$renderPistol(
			class_742 player,
			float tickDelta,
			class_1268 hand,
			class_1799 item,
			class_4587 matrices,
			class_4597 vertexConsumers,
			int light) {
		boolean mainHand = hand == class_1268.field_5808;
		// The main hand uses the arm from method_6068 and the off hand uses its opposite from
		// method_5928, so which side the gun appears on follows that arm and not the hand.
		class_1306 arm = mainHand ? player.method_6068() : player.method_6068().method_5928();
		boolean right = arm == class_1306.field_6183;
		// side is 1 for the right arm and -1 for the left, and it is passed on so the sway, the
		// pose and the animation can mirror themselves.
		float side = right ? 1.0F : -1.0F;

		// move and rot are output arrays. sway writes them first, then pose adjusts the same
		// values for any running action, and applyView consumes both.
		float[] move = new float[3];
		float[] rot = new float[3];
		PistolViewmodel.sway(player, tickDelta, hand, side, move, rot);
		PistolActionAnimation.pose(hand, tickDelta, side, move, rot);

		// This outer push holds the view transform and is popped only after the grip arm is drawn,
		// so the arm follows the sway but not the gun's scale.
		matrices.method_22903();
		applyView(matrices, move, rot);

		// Keep the pistol as a weapon shape instead of adding a generic first-person item swing.
		float swing = 0.0F;
		// Because swing is 0, the third sine term is sin(0) = 0, and method_3217 receives a zero
		// swing.
		float swingCurve = class_3532.method_15355(swing);
		matrices.method_22903();
		matrices.method_46416(
				side * (-0.4F * class_3532.method_15374(swingCurve * 3.1415927F)),
				0.2F * class_3532.method_15374(swingCurve * 6.2831855F),
				-0.2F * class_3532.method_15374(swing * 3.1415927F));
		// Passing 0 as equipProgress poses the gun as if it were fully equipped.
		this.method_3224(matrices, arm, 0.0F);
		this.method_3217(matrices, arm, swing);
		float scale = PistolViewmodel.gunScale(tickDelta);
		// The scale is applied inside the inner push, so the pop that follows removes it before
		// the grip arm is drawn.
		matrices.method_22905(scale, scale, scale);
		this.method_3233(player, item, right ? class_811.field_4322 : class_811.field_4321, !right, matrices, vertexConsumers, light);
		// method_22993 is called on the sink after the gun is drawn and before the grip arm is
		// drawn into the same consumers.
		if (vertexConsumers instanceof ExclusiveVertexSink gunSink) {
			gunSink.method_22993();
		}
		matrices.method_22909();
		PistolArmRenderer.renderGripArmView(matrices, vertexConsumers, light, player, right);
		matrices.method_22909();
		// The action animation is drawn after both pops, on the caller's matrix, with only hand,
		// tickDelta and side to place it.
		PistolActionAnimation.render(hand, tickDelta, side, matrices, vertexConsumers, light);
	}

	/** Applies the viewmodel rotation (X, Z, then Y) followed by its offset. */
	private static void applyView(class_4587 m, float[] move, float[] rot) {
		// Each rotation turns the axes used by the next step, so swapping the order changes the
		// pose. The translation comes last, so the offset runs along the rotated axes.
		m.method_22907(class_7833.field_40714.rotationDegrees(rot[0]));
		m.method_22907(class_7833.field_40718.rotationDegrees(rot[2]));
		m.method_22907(class_7833.field_40716.rotationDegrees(rot[1]));
		m.method_46416(move[0], move[1], move[2]);
	}
}
