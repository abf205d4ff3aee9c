/*
 * Swaps the equipment lookup in daot's dash activation for RoyalAttire's ODM gear query.
 */
package cn.ixvemex.royalattire.mixin.compat;

import cn.ixvemex.royalattire.RoyalAttire;

import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(targets = "daot.TitanDashTracker", remap = false)
public abstract class TitanDashGearMixin {

    // Routes daot's equipment lookup through RoyalAttire's ODM gear query.
    @Redirect(method = "activate", require = 0, remap = false,
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/class_3222;method_6118(Lnet/minecraft/class_1304;)Lnet/minecraft/class_1799;"))
    private static class_1799 royalattire$dashGearFromChest(class_3222 player, class_1304 slot) {
        // Every matching call in activate is replaced, and the slot daot requested is passed
        // through unchanged, so the result depends on queryOdmGear rather than on the method's
        // name.
        return RoyalAttire.queryOdmGear(player, slot);
    }
}
