/*
 * Defines a network message carrying one boolean flag under the los_gear:aim_master_sync key, plus
 * a codec that writes the flag and reads it back into a new record.
 */
package cn.ixvemex.royalattire.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/** Carries the aim-master enabled flag. */
public record AimMasterSyncPayload(boolean enabled) implements class_8710 {
    public static final class_8710.class_9154<AimMasterSyncPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("los_gear", "aim_master_sync"));
    /**
     * Writer and reader must match: each handles exactly one boolean, so any added record field
     * needs both lambdas changed.
     */
    public static final class_9139<class_9129, AimMasterSyncPayload> CODEC =
            class_9139.method_56437((buf, payload) -> buf.method_52964(payload.enabled()),
                    buf -> new AimMasterSyncPayload(buf.readBoolean()));

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
