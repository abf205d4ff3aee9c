/*
 * Defines a message with no fields, identified as los_gear:quad_spear_key. Its codec writes
 * nothing.
 */
package cn.ixvemex.royalattire.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/** Quad-spear key was pressed. Carries no data. */
public record QuadSpearKeyPayload() implements class_8710 {

    public static final class_8710.class_9154<QuadSpearKeyPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("los_gear", "quad_spear_key"));

    /**
     * Decoding returns this single instance, and since the record has no components it equals any
     * other QuadSpearKeyPayload.
     */
    public static final class_9139<class_9129, QuadSpearKeyPayload> CODEC =
            class_9139.method_56431(new QuadSpearKeyPayload());

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
