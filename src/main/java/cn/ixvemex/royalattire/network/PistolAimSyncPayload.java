/*
 * Carries an int entity id and two aim flags, one per hand, as los_gear:pistol_aim_sync. Unlike
 * HoodStatePayload, it names the player by int id, not UUID.
 */
package cn.ixvemex.royalattire.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/** Per-hand aim state of the player with the given entity id. */
public record PistolAimSyncPayload(int playerId, boolean mainAiming, boolean offAiming)
        implements class_8710 {
    public static final class_8710.class_9154<PistolAimSyncPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("los_gear", "pistol_aim_sync"));

    public static final class_9139<class_9129, PistolAimSyncPayload> CODEC =
            class_9139.method_56437(
                    (buf, value) -> {
                        // The order is id, main hand, then off hand. The decoder's arguments are
                        // read left to right in that order, so reordering either side would feed
                        // the off-hand flag into mainAiming.
                        buf.method_10804(value.playerId);
                        buf.method_52964(value.mainAiming);
                        buf.method_52964(value.offAiming);
                    },
                    buf -> new PistolAimSyncPayload(buf.method_10816(), buf.readBoolean(), buf.readBoolean()));

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
