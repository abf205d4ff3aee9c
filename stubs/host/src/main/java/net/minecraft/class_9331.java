// Stand-in for Minecraft's ComponentType (class_9331), written for this project from the mod's calls.
package net.minecraft;

import com.mojang.serialization.Codec;

public interface class_9331<T> {
    Codec<T> method_57875();

    class_9139<? super class_9129, T> method_57876();

    static <T> class_9332<T> method_57873() {
        return new class_9332<>();
    }

    final class class_9332<T> {
        private Codec<T> codec;
        private class_9139<? super class_9129, T> packetCodec;

        public class_9332<T> method_57881(Codec<T> codec) {
            this.codec = codec;
            return this;
        }

        public class_9332<T> method_57882(class_9139<? super class_9129, T> packetCodec) {
            this.packetCodec = packetCodec;
            return this;
        }

        public class_9331<T> method_57880() {
            Codec<T> c = codec;
            // This stub leaves a missing packet codec as null, while the game derives one from the
            // codec and fails if neither was given.
            class_9139<? super class_9129, T> p = packetCodec;
            return new class_9331<>() {
                public Codec<T> method_57875() { return c; }
                public class_9139<? super class_9129, T> method_57876() { return p; }
                public String toString() { return String.valueOf(class_7923.field_49658.method_10221(this)); }
            };
        }
    }
}
