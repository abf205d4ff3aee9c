/*
 * Reports a reload outcome as los_gear:pistol_reload_result, with an accepted flag, a hand mask
 * and a from-empty flag.
 */
package cn.ixvemex.royalattire.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/** Outcome of a reload attempt: whether it was accepted, for which hands, and whether it started from empty. */
public record PistolReloadResultPayload(boolean accepted, int handMask, boolean fromEmpty)
        implements class_8710 {
    public static final class_8710.class_9154<PistolReloadResultPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("los_gear", "pistol_reload_result"));

    public static final class_9139<class_9129, PistolReloadResultPayload> CODEC =
            class_9139.method_56437(
                    (buf, value) -> {
                        // Written as boolean, int, boolean. Example: accepted true, mask 0x2 and
                        // fromEmpty false are read back in exactly that sequence, because the
                        // decoder's arguments run left to right.
                        buf.method_52964(value.accepted);
                        buf.method_10804(value.handMask);
                        buf.method_52964(value.fromEmpty);
                    },
                    buf -> new PistolReloadResultPayload(buf.readBoolean(), buf.method_10816(), buf.readBoolean()));

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
