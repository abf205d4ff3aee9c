/*
 * Redirects the slot lookups in three methods of the target animation handler to
 * RoyalAttire.queryOdmGear, so the animation choice uses the gear it returns. Each redirect names
 * the exact receiver type its method calls the lookup on, because a redirect target descriptor
 * includes the owner class and matches nothing on a different one.
 */
package cn.ixvemex.royalattire.mixin.compat;

import cn.ixvemex.royalattire.RoyalAttire;

import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_742;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(targets = "daot.ODMAnimationHandler", remap = false)
public abstract class OdmAnimationGearMixin {

    /**
     * shouldUseAckerman calls the lookup on class_1657, so that owner is matched here.
     */
    @Redirect(
            method = "shouldUseAckerman",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/class_1657;method_6118(Lnet/minecraft/class_1304;)Lnet/minecraft/class_1799;"),
            require = 0,
            remap = false
    )
    private static class_1799 royalattire$animGearPlayer(final class_1657 player, final class_1304 slot) {
        return RoyalAttire.queryOdmGear(player, slot);
    }

    /**
     * determineAnimationLocal calls it on class_746; the handler receives that type and passes it
     * on unchanged to queryOdmGear.
     */
    @Redirect(
            method = "determineAnimationLocal",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/class_746;method_6118(Lnet/minecraft/class_1304;)Lnet/minecraft/class_1799;"),
            require = 0,
            remap = false
    )
    private static class_1799 royalattire$animGearLocal(final class_746 player, final class_1304 slot) {
        return RoyalAttire.queryOdmGear(player, slot);
    }

    /**
     * determineAnimationRemote uses class_742; with the wrong owner in the descriptor this
     * redirect would find no call and, with require = 0, quietly not apply.
     */
    @Redirect(
            method = "determineAnimationRemote",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/class_742;method_6118(Lnet/minecraft/class_1304;)Lnet/minecraft/class_1799;"),
            require = 0,
            remap = false
    )
    private static class_1799 royalattire$animGearRemote(final class_742 player, final class_1304 slot) {
        return RoyalAttire.queryOdmGear(player, slot);
    }
}
