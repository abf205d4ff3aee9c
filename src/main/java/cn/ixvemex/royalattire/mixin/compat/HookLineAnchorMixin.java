/*
 * Moves the start points of the two hook lines drawn by renderHookLines to anchors from
 * PistolHookAnchor, falling back to the original offset when no anchor is given. The first and
 * second vector-offset calls in that method are treated as the left and right hook respectively,
 * each asking for the current partial tick.
 */
package cn.ixvemex.royalattire.mixin.compat;

import cn.ixvemex.royalattire.client.PistolHookAnchor;

import net.minecraft.class_243;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(targets = "daot.HookLineRenderer", remap = false)
public abstract class HookLineAnchorMixin {

    /**
     * ordinal = 0 picks the first method_1031 call in renderHookLines, which is passed false as
     * the left hook.
     */
    @Redirect(
            method = "renderHookLines",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/class_243;method_1031(DDD)Lnet/minecraft/class_243;",
                    ordinal = 0),
            require = 0,
            remap = false)
    private static class_243 royalattire$leftHookFromPistol(final class_243 base, final double x,
                                                            final double y, final double z) {
        final class_243 anchor = PistolHookAnchor.start(false, renderTickDelta());
        // A null anchor means the original base-plus-offset is computed, so the line starts where
        // it did before.
        return anchor != null ? anchor : base.method_1031(x, y, z);
    }

    /**
     * ordinal = 1 picks the second method_1031 call, passed true as the right hook.
     */
    @Redirect(
            method = "renderHookLines",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/class_243;method_1031(DDD)Lnet/minecraft/class_243;",
                    ordinal = 1),
            require = 0,
            remap = false)
    private static class_243 royalattire$rightHookFromPistol(final class_243 base, final double x,
                                                             final double y, final double z) {
        final class_243 anchor = PistolHookAnchor.start(true, renderTickDelta());
        return anchor != null ? anchor : base.method_1031(x, y, z);
    }

    /**
     * Read anew on each call so both hook anchors use the client's value for the frame being
     * rendered.
     */
    private static float renderTickDelta() {
        return class_310.method_1551().method_60646().method_60637(true);
    }
}
