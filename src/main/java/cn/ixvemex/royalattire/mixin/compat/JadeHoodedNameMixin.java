/*
 * Replaces the entity name shown by Jade's ObjectNameProvider with a gray "???" placeholder when
 * NameTagHider says that entity's name tag should be hidden.
 */
package cn.ixvemex.royalattire.mixin.compat;

import cn.ixvemex.royalattire.client.NameTagHider;

import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_2561;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "snownee.jade.addon.core.ObjectNameProvider", remap = false)
public abstract class JadeHoodedNameMixin {

    @Inject(method = "getEntityName", at = @At("HEAD"), cancellable = true, require = 0, remap = false)
    private static void royalattire$hideHoodedNameInJade(final class_1297 entity,
                                                         final boolean showTypeName,
                                                         final CallbackInfoReturnable<class_2561> cir) {
        if (NameTagHider.shouldHideNameTag(entity)) {
            // Setting the return value at HEAD skips getEntityName entirely, so showTypeName has
            // no effect for hidden entities; every other entity gets its normal name.
            cir.setReturnValue(class_2561.method_43470("???").method_27692(class_124.field_1068));
        }
    }
}
