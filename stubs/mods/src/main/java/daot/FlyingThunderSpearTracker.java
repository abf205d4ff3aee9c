// Stand-in for Danny's AoT's daot.FlyingThunderSpearTracker, written for this project from the mod's calls.
package daot;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.class_243;

/** Thunder spears in flight that the client draws. */
public final class FlyingThunderSpearTracker {
    public record Flying(class_243 pos, class_243 dir, float speed, boolean left, class_243 target) {
    }

    public static final List<Flying> FLYING = new CopyOnWriteArrayList<>();

    private FlyingThunderSpearTracker() {
    }

    public static void spawn(class_243 pos, class_243 dir, float speed, boolean left, class_243 target) {
        FLYING.add(new Flying(pos, dir, speed, left, target));
    }
}
