/*
 * Holds the server-wide aim-assist switch, saves it to the config and sends it to clients. The
 * flag is loaded from the config when server events are registered. Each player is sent the flag
 * as they join, and every connected player gets it again whenever it changes.
 */
package cn.ixvemex.royalattire;

import cn.ixvemex.royalattire.network.AimMasterSyncPayload;

import net.fabricmc.fabric.api.networking.v1.PlayerLookup;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/** 服务端瞄准辅助总控。默认开启。 */
public final class AimMasterState {
    private static volatile boolean enabled = true;

    private AimMasterState() {}

    public static boolean enabled() {
        return enabled;
    }

    public static void setEnabled(boolean value, MinecraftServer server) {
        enabled = value;
        // The value is copied into the config before saving, so the setting survives a restart.
        RoyalAttireConfig.aimbotEnabled = value;
        RoyalAttireConfig.save();
        broadcast(server);
    }

    public static void broadcast(MinecraftServer server) {
        AimMasterSyncPayload payload = new AimMasterSyncPayload(enabled);
        for (class_3222 target : PlayerLookup.all(server)) {
            ServerPlayNetworking.send(target, payload);
        }
    }

    public static void registerServerEvents() {
        enabled = RoyalAttireConfig.aimbotEnabled;
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) ->
                ServerPlayNetworking.send(handler.field_14140, new AimMasterSyncPayload(enabled)));
    }
}
