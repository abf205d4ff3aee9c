// Stand-in for Fabric API's ServerPlayNetworking, written for this project: payloads to a player
// are encoded through their registered codec and handed to the player's connection; payloads from
// the client are decoded and given to the registered receiver on the server thread.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private ServerPlayNetworking() {}

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        PayloadTypeRegistry.playC2S().codec(type.comp_2242());
        return RECEIVERS.putIfAbsent(type.comp_2242(), handler) == null;
    }

    public static void send(class_3222 player, class_8710 payload) {
        class_2960 id = payload.method_56479().comp_2242();
        class_9129 buf = new class_9129();
        // Encodes into bytes at once and hands them to the connection's sendCustom, where Fabric
        // API wraps the payload in a custom-payload packet.
        PayloadTypeRegistry.playS2C().<class_8710>codec(id).encode(buf, payload);
        player.field_13987.sendCustom(id, buf.toByteArray());
    }

    /** Stand-in's own: a payload that arrived from the player's client, as bytes. */
    @SuppressWarnings("unchecked")
    public static void receive(class_3222 player, class_2960 id, byte[] bytes) {
        class_8710 payload = PayloadTypeRegistry.playC2S().<class_8710>codec(id).decode(new class_9129(bytes));
        PlayPayloadHandler<class_8710> handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(id);
        if (handler != null) {
            handler.receive(payload, new Context() {
                public class_3222 player() { return player; }
                public MinecraftServer server() { return player.method_5682(); }
                public PacketSender responseSender() { return p -> send(player, p); }
            });
        }
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public interface Context {
        class_3222 player();

        MinecraftServer server();

        PacketSender responseSender();
    }
}
