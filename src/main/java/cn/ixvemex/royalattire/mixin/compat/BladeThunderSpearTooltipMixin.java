/*
 * Rewrites the thunder-spear line of a blade's tooltip to show the quad ammo count out of four,
 * injecting at the end of the target tooltip method so the original line is already in the list.
 */
package cn.ixvemex.royalattire.mixin.compat;

import cn.ixvemex.royalattire.RoyalAttire;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "daot.BladeItem", remap = false)
public abstract class BladeThunderSpearTooltipMixin {

    @Inject(method = "method_7851", at = @At("TAIL"), require = 0, remap = false)
    private void royalattire$quadSpearTooltip(final class_1799 stack, final class_1792.class_9635 context,
                                              final List<class_2561> tooltip, final class_1836 type,
                                              final CallbackInfo ci) {
        final int ammo = RoyalAttire.getQuadAmmo(stack);
        // An ammo of 0 or 1 leaves the original line as it is; an ammo of 3, for example, makes
        // the line read Thunder Spears: 3/4.
        if (ammo <= 1) return;

        for (int i = 0; i < tooltip.size(); i++) {
            // The line is found by its literal English prefix, so a tooltip worded differently is
            // not matched and stays unchanged.
            if (tooltip.get(i).getString().startsWith("Thunder Spears:")) {
                tooltip.set(i, class_2561.method_43470("Thunder Spears: " + ammo + "/4")
                        .method_27692(class_124.field_1054));
                // Only the first matching line is replaced.
                return;
            }
        }
    }
}
