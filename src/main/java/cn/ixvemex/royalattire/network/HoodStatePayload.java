/*
 * Pairs a player's UUID with a hood up or down flag as the los_gear:hood_state message. Its codec
 * writes the UUID and then the flag, and the decoder reads them back in that same order.
 */
package cn.ixvemex.royalattire.network;

import java.util.UUID;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/** Hood state (up or down) of the player with the given UUID. */
public record HoodStatePayload(UUID playerId, boolean hoodUp) implements class_8710 {
    public static final class_8710.class_9154<HoodStatePayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("los_gear", "hood_state"));

    public static final class_9139<class_9129, HoodStatePayload> CODEC =
            class_9139.method_56437(
                    (buf, value) -> {
                        // The wire order is UUID and then boolean. The decoder's constructor
                        // arguments run left to right, so both lambdas must keep this order.
                        buf.method_10797(value.playerId);
                        buf.method_52964(value.hoodUp);
                    },
                    buf -> new HoodStatePayload(buf.method_10790(), buf.readBoolean()));

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
