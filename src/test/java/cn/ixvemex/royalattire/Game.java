/*
 * Holds the one server and the one client that every test shares, each created lazily on first
 * request under the class lock. The helpers route traffic through the registered codecs:
 * fromClient encodes a payload with its client-to-server codec and hands the bytes to
 * ServerPlayNetworking, and sentTo decodes the server's recorded outgoing bytes with the
 * server-to-client codec. Calling client() also starts the server and joins Armin, so every test
 * that reaches Armin through the client shares that player.
 */
package cn.ixvemex.royalattire;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.server.MinecraftServer;

/** The stand-in game, started once for all tests the way the host starts it. */
final class Game {
    private static MinecraftServer server;
    private static class_310 client;

    private Game() {}

    static synchronized MinecraftServer server() {
        if (server == null) {
            server = new MinecraftServer();
        }
        return server;
    }

    static class_3222 join(String name) {
        return server().join(name);
    }

    /** What the player's client would send: the payload crosses as bytes through its codec. */
    static void fromClient(class_3222 player, class_8710 payload) {
        // The payload's own id selects the codec, so encoding to bytes exercises the same codec
        // the connection uses.
        class_2960 id = payload.method_56479().comp_2242();
        class_9129 buf = new class_9129();
        PayloadTypeRegistry.playC2S().<class_8710>codec(id).encode(buf, payload);
        ServerPlayNetworking.receive(player, id, buf.toByteArray());
    }

    /** The payloads of that type the server sent to the player, decoded. */
    static <T extends class_8710> java.util.List<T> sentTo(class_3222 player, class_8710.class_9154<T> type) {
        // Only entries whose key matches the type's id are decoded, in the order they were sent,
        // so get(0) is the first such payload.
        return player.field_13987.sent.stream().filter(e -> e.getKey().equals(type.comp_2242()))
            .map(e -> PayloadTypeRegistry.playS2C().<T>codec(type.comp_2242()).decode(new class_9129(e.getValue())))
            .toList();
    }

    static void tick(int n) {
        // Each tick goes to the shared server, so all joined players and their worlds advance
        // together.
        for (int i = 0; i < n; i++) server().tick();
    }

    /** The client, started beside the server and joined to it as "Armin". */
    static synchronized class_310 client() {
        if (client == null) {
            client = new class_310();
            // The join happens only on first creation, so every later call returns the client that
            // is already joined.
            client.join(server(), "Armin");
        }
        return client;
    }
}
