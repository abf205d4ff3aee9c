/*
 * Draws the quad spear on a player's arm in place of the target feature's own arm spear. The
 * render hook stores the player being rendered in a field, and renderSpearOnArm, which gets no
 * player argument, reads it back to find the blade held in the hand on that arm. The matrix stack
 * is pushed, moved to the arm, offset and rotated, then popped before the cancel decision. The
 * original arm spear is skipped only when QuadSpearAttachmentRenderer reports it drew something.
 */
package cn.ixvemex.royalattire.mixin.compat;

import cn.ixvemex.royalattire.RoyalAttire;
import cn.ixvemex.royalattire.client.render.QuadSpearAttachmentRenderer;

import net.minecraft.class_1268;
import net.minecraft.class_1306;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_583;
import net.minecraft.class_591;
import net.minecraft.class_630;
import net.minecraft.class_742;
import net.minecraft.class_7833;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "daot.ThunderSpearArmFeature", remap = false)
public abstract class QuadSpearArmMixin {

    /**
     * Set at the head of render and never cleared, so it holds the last player rendered by this
     * feature instance, and stays null until render has run once.
     */
    @Unique
    private class_1657 royalattire$player;

    @Inject(method = "render", at = @At("HEAD"), require = 0, remap = false)
    private void royalattire$capturePlayer(final class_4587 matrices, final class_4597 vertexConsumers,
                                           final int light, final class_742 player, final float limbSwing,
                                           final float limbSwingAmount, final float partialTick,
                                           final float ageInTicks, final float netHeadYaw,
                                           final float headPitch, final CallbackInfo ci) {
        // Captured here because renderSpearOnArm gets no player argument.
        royalattire$player = player;
    }

    @Inject(method = "renderSpearOnArm", at = @At("HEAD"), cancellable = true, require = 0, remap = false)
    private void royalattire$renderQuadSpearOnArm(final class_4587 matrices, final class_4597 vertexConsumers,
                                                  final int light, final boolean rightArm, final CallbackInfo ci) {
        final class_1657 player = royalattire$player;
        // Until render has stored a player, the original method runs unchanged.
        if (player == null) {
            return;
        }

        final boolean rightHanded = player.method_6068() == class_1306.field_6183;
        // The arm on the same side as the player's main arm uses field_5808, the other uses
        // field_5810; a left-handed player drawing the right arm, for example, gets field_5810.
        final class_1268 hand = rightArm == rightHanded ? class_1268.field_5808 : class_1268.field_5810;
        final class_1799 stack = player.method_5998(hand);
        // If the hand on this arm does not hold an ODM blade, the original arm spear is drawn.
        if (!RoyalAttire.isOdmBlade(stack)) {
            return;
        }

        // The mixin instance is cast through Object to class_3887 so method_17165 can be called
        // for the context model.
        final class_583<?> context = ((class_3887) (Object) this).method_17165();
        // Only a class_591 model has the arm parts used below; for any other model nothing is
        // drawn and the original method runs.
        if (context instanceof class_591 playerModel) {
            final class_630 arm = rightArm ? playerModel.field_3401 : playerModel.field_27433;
            // The push is matched by the pop after drawing, so the arm transform and offsets do
            // not carry over into the original method's matrices.
            matrices.method_22903();
            arm.method_22703(matrices);

            // side mirrors the offset and the second rotation: -1 for the right arm and +1 for the
            // left, so the right arm is shifted by x = -0.2 and turned -90 degrees on the second
            // axis.
            final float side = rightArm ? -1.0f : 1.0f;
            matrices.method_22904(0.2 * side, 0.15, 0.0);
            matrices.method_22907(class_7833.field_40714.rotationDegrees(90.0f));
            matrices.method_22907(class_7833.field_40718.rotationDegrees(90.0f * side));

            // The ammo count of the stack in that hand is passed with the overlay constant and
            // false; the returned flag says whether anything was drawn.
            final boolean drawn = QuadSpearAttachmentRenderer.draw(
                    matrices, vertexConsumers, light, class_4608.field_21444, player, hand,
                    RoyalAttire.getQuadAmmo(stack), false);
            matrices.method_22909();
            // Cancelling only after a successful draw means a false return still lets the original
            // spear render.
            if (drawn) {
                ci.cancel();
            }
        }
    }
}
