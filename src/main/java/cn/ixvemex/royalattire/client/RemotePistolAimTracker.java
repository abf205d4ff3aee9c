package cn.ixvemex.royalattire.client;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1657;
import net.minecraft.class_310;

/**
 * Per-hand pistol aim ramp for remote players, keyed by entity id. Targets are set through
 * {@link #updateState}, advanced once per client tick by {@link #tick(class_310)}, and read per hand
 * through {@link #aim}.
 *
 * <p>Client-side only. Entries are dropped once their player leaves the world or has fully ramped
 * back down, and the map is cleared when there is no world.
 */
@Environment(EnvType.CLIENT)
public final class RemotePistolAimTracker {
    /** Fraction of the remaining distance to the target covered each tick. */
    private static final float RAMP = 0.2F;

    /** Single aim-ramp state for one remote player. */
    private static final class AimData {
        /** Whether each hand should be aiming, written by updateState(), read by tick() to drive animMain/off. */
        boolean targetMain;
        boolean targetOff;
        /** Current ramp for each hand, advanced toward the target by RAMP each tick. */
        float animMain;
        float animOff;
        /** Previous-tick copy of animMain/off, used to interpolate smoothly between two ticks. */
        float prevMain;
        float prevOff;
    }

    /**
     * A concurrent map lets updateState add entries while tick iterates and removes, without a
     * ConcurrentModificationException.
     */
    private static final Map<Integer, AimData> ENTRIES = new ConcurrentHashMap<>();

    private RemotePistolAimTracker() {
    }

    /** Updates the target aim state for one remote player.
     * Only {@code targetMain}/{@code targetOff} are written here; animMain/off are advanced by tick(). */
    public static void updateState(int playerId, boolean main, boolean off) {
        // An entry created with both targets false starts at zero and is dropped on the next tick.
        AimData data = ENTRIES.computeIfAbsent(playerId, id -> new AimData());
        data.targetMain = main;
        data.targetOff = off;
    }

    /** Run once per client tick to advance each remote player's ramp state by one RAMP step. An
     * entry is dropped when its entity is no longer a player in the world, or once it has fully
     * ramped back to zero and is no longer targeting. */
    public static void tick(class_310 client) {
        if (client.field_1687 == null) {
            ENTRIES.clear();
            return;
        }

        var iterator = ENTRIES.entrySet().iterator();
        while (iterator.hasNext()) {
            var entry = iterator.next();
            AimData data = entry.getValue();

            // If the player is no longer in the world, drop the entry.
            var entity = client.field_1687.method_8469(entry.getKey());
            // A missing entity is null and fails instanceof, so despawned ids and non-player
            // entities are dropped alike.
            if (!(entity instanceof class_1657)) {
                iterator.remove();
                continue;
            }

            // Cache the previous ramp value (prevMain/off) before stepping to the next one,
            // so aim() can interpolate between the two ticks for a smooth per-frame render value.
            data.prevMain = data.animMain;
            data.prevOff = data.animOff;

            float targetMainValue = data.targetMain ? 1.0F : 0.0F;
            // From 0: 0.2, 0.36, 0.488. From 1 with the target off: 0.8, 0.64 and so on. There is
            // no snap, so reaching the 0.0001 removal threshold takes 42 ticks.
            data.animMain += (targetMainValue - data.animMain) * RAMP;
            float targetOffValue = data.targetOff ? 1.0F : 0.0F;
            data.animOff += (targetOffValue - data.animOff) * RAMP;

            // Only drop the entry when the player is not aiming and the ramp has fully settled.
            if (!data.targetMain && !data.targetOff
                    && data.animMain < 0.0001F && data.animOff < 0.0001F) {
                iterator.remove();
            }
        }
    }

    /** Hand-separated aim: main and off hands ramp independently. */
    public static float aim(int playerId, boolean mainHand, float tickDelta) {
        AimData data = ENTRIES.get(playerId);
        // Unknown or already removed ids read as hip, 0.
        if (data == null) {
            return 0.0F;
        }
        // Interpolate between the previous tick's ramp value (prevMain/off) and the level
        // stepped to this tick (animMain/off).
        return mainHand
                ? data.prevMain + (data.animMain - data.prevMain) * tickDelta
                : data.prevOff + (data.animOff - data.prevOff) * tickDelta;
    }

    /** Drops all remote ramp state. */
    public static void clear() {
        ENTRIES.clear();
    }
}
