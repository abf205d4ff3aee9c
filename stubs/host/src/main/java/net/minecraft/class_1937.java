// Stand-in for Minecraft's World (class_1937), written for this project from the mod's calls:
// blocks and block entities by position, entities, time, sounds (recorded), damage sources.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public abstract class class_1937 implements class_1936 {
    public final boolean field_9236;
    protected final Map<class_2338, class_2680> blocks = new HashMap<>();
    protected final Map<class_2338, class_2586> blockEntities = new HashMap<>();
    protected final Map<Integer, class_1297> entities = new LinkedHashMap<>();
    /**
     * Built from a fixed seed here, while Minecraft's world random is unseeded.
     */
    protected final class_5819 random = new class_5819(0L);
    protected long time;
    private class_8109 damageSources;
    /** Stand-in's own: the sounds played, in order. */
    public final List<PlayedSound> sounds = new ArrayList<>();
    /** Stand-in's own: the particles spawned, in order. */
    public final List<class_2394> particles = new ArrayList<>();

    /** A sound played in the world. */
    public record PlayedSound(class_1657 except, class_243 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
    }

    protected class_1937(boolean isClient) {
        this.field_9236 = isClient;
    }

    public boolean method_8608() { return field_9236; }

    public long method_8510() { return time; }

    public class_5819 method_8409() { return random; }

    @Override public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos, class_2246.field_10124.method_9564());
    }

    @Override public class_2586 method_8321(class_2338 pos) { return blockEntities.get(pos); }

    /** Sets the block; the old block is told it was replaced, neighbours are updated (flag 1). */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        class_2680 old = method_8320(pos);
        if (old.equals(state)) return false;
        if (state.method_26215()) blocks.remove(pos); else blocks.put(pos, state);
        old.method_26178(this, pos, state, false);
        if (old.method_26204() != state.method_26204() && state.method_26204() instanceof class_2343 provider) {
            class_2586 be = provider.method_10123(pos, state);
            if (be != null) method_8438(be);
        } else if (blockEntities.get(pos) != null) {
            blockEntities.get(pos).method_31664(state);
        }
        // Only flag 1 brings shape updates here, with no neighbour-changed calls; Minecraft gives
        // shape updates unless flag 16 is set, and flag 1 there sends neighbour-changed calls.
        if ((flags & 1) != 0) {
            for (class_2350 d : class_2350.values()) {
                class_2338 n = pos.method_10093(d);
                class_2680 ns = method_8320(n);
                if (!ns.method_26215()) {
                    class_2680 updated = ns.method_26191(d.method_10153(), state, this, n, pos);
                    if (!updated.equals(ns)) method_8652(n, updated, flags);
                }
            }
        }
        return true;
    }

    /** Tells listeners of a block update; the stand-in world has none, as it syncs no blocks to clients. */
    public void method_8413(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) { }

    public boolean method_8501(class_2338 pos, class_2680 state) { return method_8652(pos, state, 3); }

    public boolean method_8650(class_2338 pos, boolean move) {
        // Always leaves air and ignores move, while Minecraft leaves the block's fluid and passes
        // move as flag 64.
        return method_8652(pos, class_2246.field_10124.method_9564(), 3);
    }

    /** Breaks the block as a player would: it is replaced by air. */
    public boolean method_22352(class_2338 pos, boolean drop) { return method_8650(pos, false); }

    public void method_8438(class_2586 be) {
        be.method_31662(this);
        blockEntities.put(be.method_11016(), be);
    }

    public void method_8544(class_2338 pos) {
        class_2586 be = blockEntities.remove(pos);
        if (be != null) be.method_11012();
    }

    public boolean method_8649(class_1297 entity) {
        entities.put(entity.method_5628(), entity);
        return true;
    }

    void removeEntity(class_1297 entity) { entities.remove(entity.method_5628()); }

    public class_1297 method_8469(int id) { return entities.get(id); }

    public List<class_1297> entities() { return new ArrayList<>(entities.values()); }

    public List<class_1297> method_8335(class_1297 except, class_238 box) {
        return method_8333(except, box, e -> true);
    }

    public List<class_1297> method_8333(class_1297 except, class_238 box, Predicate<? super class_1297> predicate) {
        List<class_1297> out = new ArrayList<>();
        for (class_1297 e : entities.values()) {
            if (e != except && !e.method_31481() && e.method_5829().method_994(box) && predicate.test(e)) out.add(e);
        }
        return out;
    }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> out = new ArrayList<>();
        for (class_1297 e : method_8333(null, box, e -> true)) {
            if (type.isInstance(e) && predicate.test(type.cast(e))) out.add(type.cast(e));
        }
        return out;
    }

    public abstract List<? extends class_1657> method_18456();

    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        method_43128(except, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, sound, category, volume, pitch);
    }

    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
        sounds.add(new PlayedSound(except, new class_243(x, y, z), sound, category, volume, pitch));
    }

    /** Spawns a particle; the stand-in records its type. */
    public void method_8406(class_2394 particle, double x, double y, double z, double vx, double vy, double vz) {
        particles.add(particle);
    }

    public class_8109 method_48963() {
        if (damageSources == null) damageSources = new class_8109(class_8110.registry());
        return damageSources;
    }

    /** One game tick: time moves on and every entity ticks. */
    public void tick() {
        time++;
        for (class_1297 e : new ArrayList<>(entities.values())) {
            if (!e.method_31481()) e.method_5773();
        }
        entities.values().removeIf(class_1297::method_31481);
    }
}
