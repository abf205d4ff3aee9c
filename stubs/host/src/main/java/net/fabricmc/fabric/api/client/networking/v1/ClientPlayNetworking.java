// Stand-in for Fabric API's ClientPlayNetworking, written for this project: payloads to the server
// are encoded through their registered codec and handed to the client's connection; payloads from
// the server are decoded and given to the registered receiver.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_746;
import net.minecraft.class_8710;
import net.minecraft.class_9129;

public final class ClientPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private ClientPlayNetworking() {}

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        PayloadTypeRegistry.playS2C().codec(type.comp_2242());
        return RECEIVERS.putIfAbsent(type.comp_2242(), handler) == null;
    }

    /** Connected to a server that takes this payload. */
    public static boolean canSend(class_8710.class_9154<?> type) {
        class_310 client = class_310.method_1551();
        // Checks only the local C2S registry; Fabric API's asks whether the server announced that
        // it receives this channel.
        return client != null && client.method_1562() != null && PayloadTypeRegistry.playC2S().has(type.comp_2242());
    }

    public static void send(class_8710 payload) {
        class_2960 id = payload.method_56479().comp_2242();
        class_9129 buf = new class_9129();
        PayloadTypeRegistry.playC2S().<class_8710>codec(id).encode(buf, payload);
        class_310 client = class_310.method_1551();
        if (client == null || client.method_1562() == null) throw new IllegalStateException("Cannot send packets when not in game!");
        client.method_1562().sendCustom(id, buf.toByteArray());
    }

    /** Stand-in's own: whether a receiver is registered for the type. */
    public static boolean hasReceiver(class_2960 id) { return RECEIVERS.containsKey(id); }

    /** Stand-in's own: a payload that arrived from the server, as bytes. */
    @SuppressWarnings("unchecked")
    public static void receive(class_310 client, class_2960 id, byte[] bytes) {
        class_8710 payload = PayloadTypeRegistry.playS2C().<class_8710>codec(id).decode(new class_9129(bytes));
        PlayPayloadHandler<class_8710> handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(id);
        if (handler != null) {
            handler.receive(payload, new Context() {
                public class_310 client() { return client; }
                public class_746 player() { return client.field_1724; }
                public PacketSender responseSender() { return ClientPlayNetworking::send; }
            });
        }
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public interface Context {
        class_310 client();

        class_746 player();

        PacketSender responseSender();
    }
}
