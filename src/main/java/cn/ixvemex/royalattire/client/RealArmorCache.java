package cn.ixvemex.royalattire.client;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_310;
import net.minecraft.class_638;
import net.minecraft.class_742;

/**
 * Caches copies of every loaded player's equipped armor, keyed by entity id, so that a piece can
 * still be rendered when the entity's own slot is empty.
 *
 * <p>Entries are dropped when their entity is no longer in the world, and the whole cache is
 * cleared when the world changes or is gone.
 */
public final class RealArmorCache {
    /**
     * Only these four slots are captured and served from the cache.
     */
    public static final class_1304[] ARMOR_SLOTS = {
            class_1304.field_6169, class_1304.field_6174, class_1304.field_6172, class_1304.field_6166};
    /**
     * All access goes through synchronized static methods, so this map is only touched under the
     * class lock.
     */
    private static final Map<Integer, EnumMap<class_1304, class_1799>> CACHE = new HashMap<>();
    /** World the local client was last in; a change clears the cache so a stale world's entries
     * never leak across it. */
    private static class_1937 lastWorld;

    private RealArmorCache() {
    }

    public static synchronized void refresh(class_310 client) {
        if (client == null || client.field_1687 == null) {
            clear();
            return;
        }
        class_638 world = client.field_1687;
        // A different loaded world means the previous one is fully gone: drop its entries.
        if (world != lastWorld) {
            // Worlds are compared by reference, so any new world instance empties the cache.
            CACHE.clear();
            lastWorld = world;
        }
        // Drop entries whose entity no longer exists in this world.
        CACHE.entrySet().removeIf(entry -> world.method_8469(entry.getKey()) == null);
        for (class_742 player : world.method_18456()) {
            EnumMap<class_1304, class_1799> snapshot = CACHE.computeIfAbsent(
                    player.method_5628(), id -> new EnumMap<>(class_1304.class));
            for (class_1304 slot : ARMOR_SLOTS) {
                class_1799 stack = player.method_6118(slot);
                // Empty slots store field_8037, so a captured slot never reads back as null.
                snapshot.put(slot, stack.method_7960() ? class_1799.field_8037 : stack.method_7972());
            }
        }
    }

    /** The armor piece in the given slot to render for the given entity: the entity's own piece if
     * it is not empty, otherwise the cached piece. */
    public static synchronized class_1799 forRender(class_1309 entity, class_1304 slot) {
        if (entity == null) {
            return class_1799.field_8037;
        }
        class_1799 live = entity.method_6118(slot);
        // A non-empty live piece always wins. The cache only fills an empty slot.
        if (!live.method_7960()) {
            return live;
        }
        return cached(entity, slot);
    }

    /** The cached piece in {@code slot} for an entity, or empty. */
    public static synchronized class_1799 cached(class_1309 entity, class_1304 slot) {
        if (entity == null) {
            return class_1799.field_8037;
        }
        EnumMap<class_1304, class_1799> snapshot = CACHE.get(entity.method_5628());
        if (snapshot == null) {
            return class_1799.field_8037;
        }
        class_1799 cached = snapshot.get(slot);
        return cached == null ? class_1799.field_8037 : cached;
    }

    /** Whether nothing has been captured. */
    public static synchronized boolean isEmpty() {
        return CACHE.isEmpty();
    }

    public static synchronized void clear() {
        CACHE.clear();
        // Forgetting the world makes the next refresh treat whatever world it sees as new.
        lastWorld = null;
    }
}
