/*
 * Carries one boolean, skip, as los_gear:rusty_boost_skip. The codec writes that flag and reads it
 * back.
 */
package cn.ixvemex.royalattire.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/** Boost key press; {@code skip} selects the skip action instead of the boost. */
public record RustyBoostSkipPayload(boolean skip) implements class_8710 {

    public static final class_8710.class_9154<RustyBoostSkipPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("los_gear", "rusty_boost_skip"));

    /**
     * The encoder writes only the skip flag, and the decoder reads one boolean to rebuild the
     * record. Adding a field requires updating both lambdas in the same order.
     */
    public static final class_9139<class_9129, RustyBoostSkipPayload> CODEC =
            class_9139.method_56437(
                    (buf, p) -> buf.method_52964(p.skip),
                    buf -> new RustyBoostSkipPayload(buf.readBoolean()));

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
