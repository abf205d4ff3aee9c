/*
 * Patches the 150.0 float literal in daot's getExtensionProgress on the client by dividing it by
 * the hook-shot speed factor of the worn Rusty stage; with no player, no rusty gear or a
 * non-positive factor the literal is kept.
 */
package cn.ixvemex.royalattire.mixin.compat;

import cn.ixvemex.royalattire.RoyalAttire;
import cn.ixvemex.royalattire.item.RustyOdmStage;

import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(targets = "daot.HookPoint", remap = false)
public abstract class RustyOdmHookPointMixin {

    @ModifyConstant(method = "getExtensionProgress", constant = @Constant(floatValue = 150.0f),
            require = 0, remap = false)
    private static float royalattire$slowRustyHookShot(float constant) {
        class_746 player = class_310.method_1551().field_1724;
        if (player == null) return constant;
        class_1799 legs = RoyalAttire.wornOdmGear(player);
        if (!RoyalAttire.isRustyOdmGear(legs)) return constant;
        double factor = RustyOdmStage.of(legs).hookShotSpeedFactor;
        if (factor <= 0) return constant;
        // Example: a factor of 0.5 yields 300.0, and a factor of 1.0 leaves 150.0.
        return (float) (constant / factor);
    }
}
