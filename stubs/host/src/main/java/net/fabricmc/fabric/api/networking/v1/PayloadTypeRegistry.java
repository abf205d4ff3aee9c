// Stand-in for Fabric API's PayloadTypeRegistry, written for this project: the codecs by which
// payloads cross between the stand-in client and server.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class PayloadTypeRegistry<B> {
    private static final PayloadTypeRegistry<class_9129> C2S = new PayloadTypeRegistry<>("c2s");
    private static final PayloadTypeRegistry<class_9129> S2C = new PayloadTypeRegistry<>("s2c");

    private final String side;
    private final Map<class_2960, class_9139<? super B, ? extends class_8710>> codecs = new HashMap<>();

    private PayloadTypeRegistry(String side) {
        this.side = side;
    }

    public static PayloadTypeRegistry<class_9129> playC2S() { return C2S; }

    public static PayloadTypeRegistry<class_9129> playS2C() { return S2C; }

    /**
     * Returns nothing, where Fabric API's register returns the registered type; there are no
     * configuration-phase registries here either.
     */
    public <T extends class_8710> void register(class_8710.class_9154<T> id, class_9139<? super B, T> codec) {
        if (codecs.putIfAbsent(id.comp_2242(), codec) != null) {
            throw new IllegalArgumentException("Packet type " + id.comp_2242() + " is already registered (" + side + ")");
        }
    }

    /** Stand-in's own: the codec of a registered type, or an error as the game gives. */
    @SuppressWarnings("unchecked")
    public <T extends class_8710> class_9139<B, T> codec(class_2960 id) {
        class_9139<B, T> codec = (class_9139<B, T>) codecs.get(id);
        if (codec == null) throw new IllegalArgumentException("Payload type " + id + " is not registered (" + side + ")");
        return codec;
    }

    public boolean has(class_2960 id) { return codecs.containsKey(id); }
}
