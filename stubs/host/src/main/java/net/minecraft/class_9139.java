// Stand-in for Minecraft's PacketCodec (class_9139), written for this project from the mod's calls.
package net.minecraft;

import java.util.function.BiConsumer;
import java.util.function.Function;

public interface class_9139<B, V> {
    V decode(B buf);

    void encode(B buf, V value);

    /** Encoder taking (buf, value). */
    static <B, V> class_9139<B, V> method_56437(BiConsumer<B, V> encoder, Function<B, V> decoder) {
        return new class_9139<>() {
            public V decode(B buf) { return decoder.apply(buf); }
            public void encode(B buf, V value) { encoder.accept(buf, value); }
        };
    }

    /** Encoder taking (value, buf). */
    static <B, V> class_9139<B, V> method_56438(BiConsumer<V, B> encoder, Function<B, V> decoder) {
        return method_56437((buf, value) -> encoder.accept(value, buf), decoder);
    }

    /** A codec with nothing on the wire that always decodes to the one value. */
    static <B, V> class_9139<B, V> method_56431(V value) {
        // This stub accepts any value without a check, while the game's unit codec throws an
        // IllegalStateException when asked to encode a value other than the expected one.
        return method_56437((buf, v) -> { }, buf -> value);
    }
}
