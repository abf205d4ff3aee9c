/*
 * Adds a player render layer that, for the main hand and then the off hand, draws the loaded tube
 * pod on the arm holding a pistol with quad ammo. renderSide finds which arm belongs to the hand,
 * moves into that arm part's space, applies a fixed offset and two quarter turns, and leaves the
 * drawing to QuadSpearAttachmentRenderer.drawPod without the body mesh. That call also advances
 * the slide state kept per player and hand.
 */
package cn.ixvemex.royalattire.client.render;

import cn.ixvemex.royalattire.RoyalAttire;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1268;
import net.minecraft.class_1306;
import net.minecraft.class_1799;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_591;
import net.minecraft.class_630;
import net.minecraft.class_742;
import net.minecraft.class_7833;

/**
 * Draws the loaded tube pod on the arm of each hand that holds a pistol with
 * quad ammo.
 */
@Environment(EnvType.CLIENT)
public class QuadSpearPodFeature extends class_3887<class_742, class_591<class_742>> {
    /** Sideways offset (blocks) of the pod from the arm. */
    private static final float OUT_OFFSET = 0.20f;
    /** Offset (blocks) along the arm's Y axis. */
    private static final float DOWN_OFFSET = 0.15f;
    /** Uniform scale of the pod. */
    private static final float POD_SCALE = 1.0f;

    public QuadSpearPodFeature(
            class_3883<class_742, class_591<class_742>> context
    ) {
        super(context);
    }

    @Override
    public void method_4199(class_4587 matrices,
                            class_4597 vertexConsumers,
                            int light,
                            class_742 player,
                            float limbAngle,
                            float limbDistance,
                            float tickDelta,
                            float animationProgress,
                            float headYaw,
                            float headPitch) {
        renderSide(matrices, vertexConsumers, light, player, class_1268.field_5808);
        renderSide(matrices, vertexConsumers, light, player, class_1268.field_5810);
    }

    private void renderSide(class_4587 matrices,
                            class_4597 vertexConsumers,
                            int light,
                            class_742 player,
                            class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        if (!RoyalAttire.isPistol(stack)) {
            return;
        }
        int ammo = RoyalAttire.getQuadAmmo(stack);
        // Returning here also skips drawPod, so the hand's slide state is not updated this frame.
        if (ammo <= 0) {
            return;
        }

        // The main hand maps to the player's main arm and the off hand to the opposite one, so the
        // pod follows a swapped main-arm setting.
        class_1306 arm = hand == class_1268.field_5808 ? player.method_6068()
                : player.method_6068().method_5928();
        // side is -1 for field_6183, whose part is field_3401, and +1 for the other arm; it
        // mirrors both the sideways offset and the second rotation.
        float side = arm == class_1306.field_6183 ? -1.0f : 1.0f;

        class_591<class_742> model = method_17165();
        class_630 armPart = arm == class_1306.field_6183
                ? model.field_3401
                : model.field_27433;

        matrices.method_22903();
        armPart.method_22703(matrices);
        // Applied after the arm transform, so it is in arm-local space: with side -1 the pod moves
        // 0.20 blocks toward -X and 0.15 along +Y.
        matrices.method_22904(side * OUT_OFFSET, DOWN_OFFSET, 0.0);
        matrices.method_22907(class_7833.field_40714.rotationDegrees(90.0f));
        matrices.method_22907(class_7833.field_40718.rotationDegrees(90.0f * side));
        matrices.method_22905(POD_SCALE, POD_SCALE, POD_SCALE);
        QuadSpearAttachmentRenderer.drawPod(matrices, vertexConsumers, light,
                class_4608.field_21444, player, hand, ammo, false);
        matrices.method_22909();
    }
}
