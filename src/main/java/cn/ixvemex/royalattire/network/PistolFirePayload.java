/*
 * Pairs a hand bitmask with a target entity id as los_gear:pistol_fire. Both ints are written and
 * read through the same pair of calls, in the same order.
 */
package cn.ixvemex.royalattire.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/** Fire the pistols of the hands selected by handMask at the entity with targetId. */
public record PistolFirePayload(int handMask, int targetId) implements class_8710 {
    /**
     * These bits combine in handMask. HAND_MAIN | HAND_OFF gives 0x3 for both hands, 0x1 means
     * main only, 0x2 means off only, and 0 selects no hand.
     */
    public static final int HAND_MAIN = 0x1;
    public static final int HAND_OFF = 0x2;

    public static final class_8710.class_9154<PistolFirePayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("los_gear", "pistol_fire"));

    public static final class_9139<class_9129, PistolFirePayload> CODEC =
            class_9139.method_56437(
                    (buf, value) -> {
                        // The mask goes first and the target id second. The decoder's two
                        // identical reads get their meaning only from this order.
                        buf.method_10804(value.handMask);
                        buf.method_10804(value.targetId);
                    },
                    buf -> new PistolFirePayload(buf.method_10816(), buf.method_10816()));

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
