/*
 * Carries a float recoil intensity and an int hand mask as los_gear:pistol_fire_shake. The codec
 * writes the float before the int, and the decoder mirrors that order.
 */
package cn.ixvemex.royalattire.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/** Pistol recoil intensity and the firing hands. */
public record PistolFireShakePayload(float intensity, int handMask) implements class_8710 {
    public static final class_8710.class_9154<PistolFireShakePayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("los_gear", "pistol_fire_shake"));

    public static final class_9139<class_9129, PistolFireShakePayload> CODEC =
            class_9139.method_56437(
                    (buf, value) -> {
                        // The float goes first. Reading the int first would take the float's bytes
                        // as the mask and misalign everything after it.
                        buf.method_52941(value.intensity);
                        buf.method_10804(value.handMask);
                    },
                    buf -> new PistolFireShakePayload(buf.readFloat(), buf.method_10816()));

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
