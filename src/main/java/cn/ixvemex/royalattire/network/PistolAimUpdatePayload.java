/*
 * Carries only the two per-hand aim flags as los_gear:pistol_aim_update. Unlike
 * PistolAimSyncPayload, it holds no player id.
 */
package cn.ixvemex.royalattire.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/** Current per-hand aim state. */
public record PistolAimUpdatePayload(boolean mainAiming, boolean offAiming) implements class_8710 {
    public static final class_8710.class_9154<PistolAimUpdatePayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("los_gear", "pistol_aim_update"));

    public static final class_9139<class_9129, PistolAimUpdatePayload> CODEC =
            class_9139.method_56437(
                    (buf, value) -> {
                        // Both fields are booleans, so nothing on the wire tells them apart. Only
                        // matching order keeps main before off, and swapping one lambda would
                        // silently exchange the hands.
                        buf.method_52964(value.mainAiming);
                        buf.method_52964(value.offAiming);
                    },
                    buf -> new PistolAimUpdatePayload(buf.readBoolean(), buf.readBoolean()));

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
