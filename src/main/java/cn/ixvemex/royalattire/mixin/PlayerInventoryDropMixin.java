/*
 * Cancels dropSelectedItem at its head while PistolReloadState reports the owning player as
 * reloading, so no stack leaves the inventory.
 */
package cn.ixvemex.royalattire.mixin;

import cn.ixvemex.royalattire.PistolReloadState;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Blocks the drop key while a pistol is reloading. */
@Mixin(class_1661.class)
public class PlayerInventoryDropMixin {

    @Shadow
    public class_1657 field_7546;

    @Inject(method = "dropSelectedItem", at = @At("HEAD"), cancellable = true)
    private void royalattire$blockDropWhileReloading(boolean throwAll, CallbackInfoReturnable<class_1799> cir) {
        if (!PistolReloadState.isReloading(field_7546)) return;
        // Returning the empty stack field_8037 tells callers that nothing was dropped.
        cir.setReturnValue(class_1799.field_8037);
        // Only a server player has method_34252 called on its field_7498 handler; on the client
        // the drop is just cancelled.
        if (field_7546 instanceof class_3222 sp) {
            sp.field_7498.method_34252();
        }
    }
}
