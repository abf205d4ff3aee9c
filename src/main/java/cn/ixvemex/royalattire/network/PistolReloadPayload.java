/*
 * Defines a message with no fields, identified as los_gear:pistol_reload. Its codec serializes no
 * bytes.
 */
package cn.ixvemex.royalattire.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/** Request to reload the pistols. Carries no data. */
public record PistolReloadPayload() implements class_8710 {
    public static final class_8710.class_9154<PistolReloadPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("los_gear", "pistol_reload"));

    /**
     * Every decode yields this one shared instance, which is equal to any other
     * PistolReloadPayload because the record has no components.
     */
    public static final class_9139<class_9129, PistolReloadPayload> CODEC =
            class_9139.method_56431(new PistolReloadPayload());

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
