/*
 * Carries one boolean, preferRight, as los_gear:rusty_hook_snap. The codec writes that flag and
 * reads it back.
 */
package cn.ixvemex.royalattire.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/** Request to snap the hook; {@code preferRight} tells which side to prefer. */
public record RustyHookSnapPayload(boolean preferRight) implements class_8710 {

    public static final class_8710.class_9154<RustyHookSnapPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("los_gear", "rusty_hook_snap"));

    /**
     * Only preferRight is encoded, and the decoder reads exactly one boolean. A false value is
     * still written, so every message has the same length.
     */
    public static final class_9139<class_9129, RustyHookSnapPayload> CODEC =
            class_9139.method_56437(
                    (buf, p) -> buf.method_52964(p.preferRight),
                    buf -> new RustyHookSnapPayload(buf.readBoolean()));

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
