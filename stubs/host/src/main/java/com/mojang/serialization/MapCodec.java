// Stand-in for DataFixerUpper's MapCodec, written for this project from the mod's calls: it
// names how an object is built, here a block from its settings.
package com.mojang.serialization;

import java.util.function.Function;

public final class MapCodec<A> {
    private final Function<Object, A> factory;

    public MapCodec(Function<Object, A> factory) {
        this.factory = factory;
    }

    /**
     * Only applies the factory, without DataFixerUpper's DynamicOps decoding.
     */
    public A decode(Object value) {
        return factory.apply(value);
    }
}
