// Stand-in for Minecraft's Codecs (class_5699), written for this project from the mod's calls.
package net.minecraft;

import com.mojang.serialization.Codec;

public final class class_5699 {
    /** Non-negative ints. */
    public static final Codec<Integer> field_33442 = Codec.of(o -> {
        int v = ((Number) o).intValue();
        // A negative value throws here; the game's codec reports it as a DataResult error instead.
        if (v < 0) throw new IllegalArgumentException("Value must be non-negative: " + v);
        return v;
    }, v -> v);

    private class_5699() {}
}
