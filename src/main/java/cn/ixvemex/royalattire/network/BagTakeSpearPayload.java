/*
 * Defines a network message with no fields, identified as los_gear:bag_take_spear, so its codec
 * writes and reads nothing.
 */
package cn.ixvemex.royalattire.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/** Request to take the spear out of the bag. Carries no data. */
public record BagTakeSpearPayload() implements class_8710 {

    public static final class_8710.class_9154<BagTakeSpearPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("los_gear", "bag_take_spear"));

    /**
     * Built around one shared instance: a record with no components is equal to any other instance
     * of itself, so handing back that instance on decode loses nothing.
     */
    public static final class_9139<class_9129, BagTakeSpearPayload> CODEC =
            class_9139.method_56431(new BagTakeSpearPayload());

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
