/*
 * Filters onSlotClick for server players who are reloading a pistol and cancels the two throw
 * actions before the handler processes them, then calls method_34252. Clicks from other players,
 * or made while not reloading, pass through unchanged.
 */
package cn.ixvemex.royalattire.mixin;

import cn.ixvemex.royalattire.PistolReloadState;

import net.minecraft.class_1657;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * While a pistol is reloading, blocks dropping the cursor stack outside the screen and throwing
 * items from slots.
 */
@Mixin(class_1703.class)
public class ScreenHandlerDropMixin {

    @Shadow
    public void method_34252() {}

    @Inject(method = "onSlotClick", at = @At("HEAD"), cancellable = true)
    private void royalattire$blockThrowWhileReloading(int slotId, int button, class_1713 actionType, class_1657 player,
        CallbackInfo ci) {

        if (!(player instanceof class_3222 sp) || !PistolReloadState.isReloading(sp)) return;

        // A field_7790 click counts as a throw only with slotId -999, the out-of-screen drop in
        // the class comment; field_7790 clicks on real slots still work.
        boolean throwingCursor = actionType == class_1713.field_7790 && slotId == -999;
        // Any field_7795 action is blocked, whatever its slot id or button.
        boolean throwingSlot = actionType == class_1713.field_7795;
        if (throwingCursor || throwingSlot) {
            ci.cancel();
            method_34252();
        }
    }
}
