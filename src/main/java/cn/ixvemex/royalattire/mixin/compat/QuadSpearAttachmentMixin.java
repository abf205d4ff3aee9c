package cn.ixvemex.royalattire.mixin.compat;

import cn.ixvemex.royalattire.RoyalAttire;
import cn.ixvemex.royalattire.client.render.QuadSpearAttachmentRenderer;

import net.minecraft.class_1268;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Draws the quad spear attachment in first person while the local player holds an ODM blade,
 * cancelling daot's own attachment render when ours was drawn.
 */
@Mixin(targets = "daot.ThunderSpearAttachmentRenderer", remap = false)
public abstract class QuadSpearAttachmentMixin {

    /**
     * With require = 0, a missing daot target leaves this hook inert instead of failing mixin
     * loading.
     */
    @Inject(method = "render", at = @At("HEAD"), cancellable = true, require = 0, remap = false)
    private static void royalattire$renderQuadSpear(class_4587 matrices, class_4597 vertexConsumers,
                                                    int light, class_1268 hand,
                                                    boolean isRightHand, float partialTick, CallbackInfo ci) {
        // Only the local player's first-person model.
        class_310 mc = class_310.method_1551();
        class_1657 player = mc.field_1724;
        // With no local player nothing is drawn and daot's render runs unchanged.
        if (player == null) return;
        class_1799 stack = player.method_5998(hand);
        if (!RoyalAttire.isOdmBlade(stack)) return;

        // Apply the blade's first-person transform, then draw our attachment there.
        matrices.method_22903();
        QuadSpearAttachmentRenderer.applyBladeFirstPersonTransform(matrices, isRightHand);
        boolean drew = QuadSpearAttachmentRenderer.draw(matrices, vertexConsumers, light,
                class_4608.field_21444, player, hand,
                RoyalAttire.getQuadAmmo(stack), /*firstPerson*/ true);
        // The matrix state is restored before either path, so daot's render, if it proceeds,
        // starts from the caller's pose.
        matrices.method_22909();

        // When draw returns false, daot still renders its own attachment.
        if (drew) ci.cancel(); // suppress daot's own render
    }
}
