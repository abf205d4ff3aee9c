// Stand-in for DataFixerUpper's Codec, written for this project from the mod's calls: a codec
// turns a value into a plain Java value and back.
package com.mojang.serialization;

import java.util.function.Function;

public interface Codec<A> {
    Codec<Integer> INT = of(o -> ((Number) o).intValue(), a -> a);
    Codec<Long> LONG = of(o -> ((Number) o).longValue(), a -> a);

    /**
     * Takes the value directly; DataFixerUpper's decode uses DynamicOps and returns a DataResult.
     */
    A decode(Object value);

    Object encode(A value);

    static <A> Codec<A> of(Function<Object, A> decoder, Function<A, Object> encoder) {
        return new Codec<>() {
            public A decode(Object value) { return decoder.apply(value); }
            public Object encode(A value) { return encoder.apply(value); }
        };
    }
}
