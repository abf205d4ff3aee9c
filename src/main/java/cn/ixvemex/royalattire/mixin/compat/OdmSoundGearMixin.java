/*
 * Sends the slot lookup in the sound manager's handleRemoteOneShots through
 * RoyalAttire.queryOdmGear, so the sounds for other players follow the gear that method reports.
 */
package cn.ixvemex.royalattire.mixin.compat;

import cn.ixvemex.royalattire.RoyalAttire;

import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(targets = "daot.ODMSoundManager", remap = false)
public abstract class OdmSoundGearMixin {

    /**
     * Every matching call in the method is redirected, and the player and slot are passed on
     * unchanged.
     */
    @Redirect(
            method = "handleRemoteOneShots",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/class_1657;method_6118(Lnet/minecraft/class_1304;)Lnet/minecraft/class_1799;"),
            require = 0,
            remap = false
    )
    private static class_1799 royalattire$soundGearFromChest(final class_1657 player, final class_1304 slot) {
        return RoyalAttire.queryOdmGear(player, slot);
    }
}
