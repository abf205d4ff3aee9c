// Stand-in for Minecraft's ClientPlayNetworkHandler (class_634), written for this project: the
// client's end of the connection to the stand-in server, in the same process. Payloads cross as
// bytes; each tick the client's own movement goes up and the player's inventory comes down.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;

public class class_634 {
    private final class_310 client;
    /** Stand-in's own: the player at the server's end. */
    public final class_3222 serverPlayer;
    /** Stand-in's own: every payload sent to the server, as (type, bytes). */
    public final List<Map.Entry<class_2960, byte[]>> sent = new ArrayList<>();

    public class_634(class_310 client, class_3222 serverPlayer) {
        this.client = client;
        this.serverPlayer = serverPlayer;
    }

    /** Stand-in's own: a payload to the server, as bytes. */
    public void sendCustom(class_2960 id, byte[] bytes) {
        sent.add(Map.entry(id, bytes));
        ServerPlayNetworking.receive(serverPlayer, id, bytes);
    }

    /** Stand-in's own: a payload from the server, as bytes. */
    public void receive(class_2960 id, byte[] bytes) { ClientPlayNetworking.receive(client, id, bytes); }

    /** Stand-in's own: the use of the item in a hand, as the server handles it. */
    public void interactItem(class_1268 hand) {
        serverPlayer.field_13974.method_14256(serverPlayer, serverPlayer.method_37908(), serverPlayer.method_5998(hand), hand);
    }

    /**
     * Stand-in's own: movement up, inventory down (each slot copied when it differs), and the other
     * players of the server's world mirrored into the client's, under the same entity ids.
     */
    public void sync() {
        class_746 player = client.field_1724;
        // Writes the client's position and look straight onto the server player; the game sends
        // movement packets that the server checks before applying them.
        serverPlayer.method_5808(player.method_23317(), player.method_23318(), player.method_23321(), player.method_36454(), player.method_36455());
        serverPlayer.method_5660(player.method_5715());
        serverPlayer.method_31548().field_7545 = player.method_31548().field_7545;
        for (int slot = 0; slot < player.method_31548().method_5439(); slot++) {
            class_1799 theirs = serverPlayer.method_31548().method_5438(slot);
            if (!class_1799.method_7973(player.method_31548().method_5438(slot), theirs)) {
                player.method_31548().method_5447(slot, theirs.method_7972());
            }
        }
        for (class_3222 other : serverPlayer.method_51469().method_18456()) {
            if (other == serverPlayer) continue;
            class_1297 mirror = client.field_1687.method_8469(other.method_5628());
            if (mirror == null) {
                // Other players appear by adding an entity directly under the server's id; the
                // game spawns them from a spawn packet.
                mirror = new class_745(client.field_1687, other.method_5477().getString());
                mirror.method_5838(other.method_5628());
                client.field_1687.method_8649(mirror);
            }
            mirror.method_5808(other.method_23317(), other.method_23318(), other.method_23321(), other.method_36454(), other.method_36455());
            for (class_1304 slot : class_1304.values()) ((class_745) mirror).method_5673(slot, other.method_6118(slot).method_7972());
        }
        for (class_1297 e : client.field_1687.entities()) {
            if (e instanceof class_745 && !(serverPlayer.method_51469().method_8469(e.method_5628()) instanceof class_3222)) e.method_31472();
        }
    }
}
