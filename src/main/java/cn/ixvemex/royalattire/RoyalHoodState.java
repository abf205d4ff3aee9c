/*
 * Tracks whether each player's hood is up. It keeps two maps: a server-side record of the last
 * value broadcast, and a client-side map set through setClientState. At the end of each server
 * tick, refresh recomputes each listed player's state through isWearingHoodedCoat and broadcasts a
 * HoodStatePayload only when the value changed. A joining player is sent one payload per listed
 * player, and a disconnect drops that player's server entry. registerServerEvents must run once
 * for the server half to work.
 */
package cn.ixvemex.royalattire;

import cn.ixvemex.royalattire.network.HoodStatePayload;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PlayerLookup;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class RoyalHoodState {
    /**
     * Only hood-up entries are stored; an absent key reads as false through getOrDefault, so
     * removing and storing false give the same answer.
     */
    private static final Map<UUID, Boolean> CLIENT_STATES = new ConcurrentHashMap<>();
    /**
     * A missing entry means nothing has been broadcast for that UUID yet, which forces the next
     * refresh to send.
     */
    private static final Map<UUID, Boolean> SERVER_STATES = new HashMap<>();

    private RoyalHoodState() {
    }

    public static boolean isWearingHoodedCoat(class_3222 player) {
        class_1799 chest = player.method_6118(class_1304.field_6174);
        // Both conditions must hold: the stack read as chest is ROYAL_TRENCH_COAT, and
        // RoyalAttire.isHooded reports it hooded.
        return chest.method_31574(RoyalAttire.ROYAL_TRENCH_COAT) && RoyalAttire.isHooded(chest);
    }

    public static boolean isHoodUpClient(UUID uuid) {
        return CLIENT_STATES.getOrDefault(uuid, false);
    }

    public static void setClientState(UUID uuid, boolean hoodUp) {
        if (hoodUp) {
            CLIENT_STATES.put(uuid, Boolean.TRUE);
        } else {
            CLIENT_STATES.remove(uuid);
        }
    }

    public static void clearClientStates() {
        CLIENT_STATES.clear();
    }

    public static void registerServerEvents() {
        ServerTickEvents.END_SERVER_TICK.register(RoyalHoodState::onServerTick);
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> syncToJoiner(handler.field_14140));
        // With the entry gone, a rejoin starts with last == null, so the first refresh after it
        // broadcasts again.
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> SERVER_STATES.remove(handler.field_14140.method_5667()));
    }

    private static void onServerTick(MinecraftServer server) {
        for (class_3222 player : server.method_3760().method_14571()) {
            refresh(player);
        }
    }

    public static void refresh(class_3222 player) {
        boolean hoodUp = isWearingHoodedCoat(player);
        Boolean last = SERVER_STATES.get(player.method_5667());
        // The null check comes first because last == hoodUp unboxes last. For example, last TRUE
        // with hoodUp true returns early, while last null always sends.
        if (last != null && last == hoodUp) {
            return;
        }
        SERVER_STATES.put(player.method_5667(), hoodUp);
        HoodStatePayload payload = new HoodStatePayload(player.method_5667(), hoodUp);
        // The sender is included among the targets, so every player's copy of this player's state
        // is updated.
        for (class_3222 target : PlayerLookup.all(player.method_5682())) {
            ServerPlayNetworking.send(target, payload);
        }
    }

    private static void syncToJoiner(class_3222 joiner) {
        for (class_3222 player : joiner.method_5682().method_3760().method_14571()) {
            // The state is computed fresh instead of read from SERVER_STATES, so players not yet
            // refreshed are covered; hood-down states are sent too.
            ServerPlayNetworking.send(joiner, new HoodStatePayload(player.method_5667(), isWearingHoodedCoat(player)));
        }
    }
}
