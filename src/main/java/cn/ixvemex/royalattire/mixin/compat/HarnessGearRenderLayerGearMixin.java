package cn.ixvemex.royalattire.mixin.compat;

import cn.ixvemex.royalattire.RoyalAttire;
import cn.ixvemex.royalattire.compat.DannyHarnessCompat;

import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Danny's HarnessGearRenderLayer renders the gear from {@code OdmHarness.getGear(harness)}.
 * When that gear is one of our ODM gears, hand back an empty stack so this layer does not draw it.
 */
@Mixin(targets = "daot.HarnessGearRenderLayer", remap = false)
public abstract class HarnessGearRenderLayerGearMixin {

    /**
     * Replaces only the getGear call inside render. require = 0 lets the layer render unchanged if
     * that call is not found.
     */
    @Redirect(
            method = "render",
            at = @At(value = "INVOKE", target = "Ldaot/OdmHarness;getGear(Lnet/minecraft/class_1799;)Lnet/minecraft/class_1799;", remap = false),
            require = 0,
            remap = false
    )
    private class_1799 losGear$hideOurGearFromHarnessLayer(class_1799 harness) {
        // The original call no longer runs, so the gear is looked up here through gearIn.
        class_1799 gear = DannyHarnessCompat.gearIn(harness);
        // An empty stack, not null, makes the layer treat the harness as holding no gear.
        if (RoyalAttire.isOurOdmGear(gear)) return class_1799.field_8037;
        return gear;
    }
}
