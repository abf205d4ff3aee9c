package cn.ixvemex.royalattire.mixin.compat.xaero;

import cn.ixvemex.royalattire.client.XaeroHider;

import net.minecraft.class_1297;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Xaero's minimap radar draws a marker for each entity, so a hidden player would
 * still show up there. We hook {@code RadarElementReader.isHidden(Entity, RadarRenderContext)}
 * at HEAD and return {@code true} for players that should be hidden, so the marker is omitted.
 * Other entities fall through to the original check.
 */
@Mixin(targets = "xaero.hud.minimap.radar.render.element.RadarElementReader", remap = false)
public abstract class RadarElementReaderMixin {

    // Parameters are taken as Object via @Coerce so the handler does not reference Xaero's
    // types; require = 0 keeps the game loading when the target method is absent.
    @Inject(method = "isHidden(Lnet/minecraft/class_1297;Lxaero/hud/minimap/radar/render/element/RadarRenderContext;)Z",
            at = @At("HEAD"),
            cancellable = true,
            require = 0,
            remap = false)
    private void royalattire$hideHoodedFromRadar(@Coerce Object entity,
                                                 @Coerce Object context,
                                                 CallbackInfoReturnable<Boolean> cir) {
        // @Coerce makes the handler receive Object, so this pattern check narrows the argument. A
        // null or non-matching argument fails the check, and the original method then runs
        // unchanged.
        if (entity instanceof class_1297 realEntity
                && XaeroHider.shouldHidePlayer(realEntity)) {
            // Setting a return value on a cancellable HEAD injection skips the original body. Only
            // true is ever forced, so players not to be hidden keep their normal result.
            cir.setReturnValue(Boolean.TRUE);
        }
    }
}
