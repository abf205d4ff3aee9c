/*
 * Carries a hand mask and two float rotation angles, xRot and yRot, as los_gear:pistol_spear_fire.
 * The codec encodes and decodes them in that fixed order.
 */
package cn.ixvemex.royalattire.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/** Fire a spear from the hands selected by handMask with the given look rotation. */
public record PistolSpearFirePayload(int handMask, float xRot, float yRot) implements class_8710 {
    public static final class_8710.class_9154<PistolSpearFirePayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("los_gear", "pistol_spear_fire"));

    public static final class_9139<class_9129, PistolSpearFirePayload> CODEC =
            class_9139.method_56437(
                    (buf, value) -> {
                        // The mask is followed by xRot and then yRot. Both angles are floats, so
                        // swapping them on one side would silently exchange the angles instead of
                        // failing.
                        buf.method_10804(value.handMask);
                        buf.method_52941(value.xRot);
                        buf.method_52941(value.yRot);
                    },
                    buf -> new PistolSpearFirePayload(buf.method_10816(), buf.readFloat(), buf.readFloat()));

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
