// Stand-in for Minecraft's ItemCooldownManager (class_1796), written for this project from the mod's calls.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1796 {
    private final class_1657 player;
    private final Map<class_1792, Integer> until = new HashMap<>();
    private int tick;

    class_1796(class_1657 player) {
        this.player = player;
    }

    public boolean method_7904(class_1792 item) { return until.getOrDefault(item, 0) > tick; }

    public void method_7906(class_1792 item, int duration) { until.put(item, tick + duration); }

    public float method_7905(class_1792 item, float tickDelta) {
        Integer end = until.get(item);
        // Fixed 20-tick divisor, capped at 1; Minecraft divides by the cooldown's full length.
        return end == null || end <= tick ? 0 : Math.min(1, (end - tick - tickDelta) / 20f);
    }

    void method_7903() { tick++; }
}
