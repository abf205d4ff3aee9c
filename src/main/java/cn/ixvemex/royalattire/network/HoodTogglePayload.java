/*
 * Defines a message with no fields, identified as los_gear:hood_toggle. Its codec serializes
 * nothing.
 */
package cn.ixvemex.royalattire.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/** Request to toggle the hood. Carries no data. */
public record HoodTogglePayload() implements class_8710 {
    public static final class_8710.class_9154<HoodTogglePayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("los_gear", "hood_toggle"));

    /**
     * Decoding always hands back this single instance, which equals any other HoodTogglePayload
     * because the record has no components.
     */
    public static final class_9139<class_9129, HoodTogglePayload> CODEC =
            class_9139.method_56431(new HoodTogglePayload());

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
