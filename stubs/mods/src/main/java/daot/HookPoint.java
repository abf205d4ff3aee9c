// Stand-in for Danny's AoT's daot.HookPoint, written for this project from the mod's calls.
package daot;

import net.minecraft.class_243;

/** One ODM hook: shot out to a point, attached there, then reeled back. */
public class HookPoint {
    public boolean active;
    public boolean isExtending;
    public boolean isRetracting;
    public class_243 position;
    private long shotAt;

    public void shoot(class_243 target, long now) {
        position = target;
        shotAt = now;
        active = false;
        isExtending = true;
        isRetracting = false;
    }

    /** How far out the hook is at {@code now} (ms), 0 to 1: it takes 150 ms to reach its point. */
    public float getExtensionProgress(long now) {
        float progress = Math.min(1.0f, (now - shotAt) / 150.0f);
        if (progress >= 1.0f && isExtending) {
            isExtending = false;
            active = true;
        }
        return progress;
    }

    public void startRetract(class_243 from) {
        active = false;
        isExtending = false;
        isRetracting = true;
        position = from;
    }

    public void release() {
        active = false;
        isExtending = false;
        isRetracting = false;
        position = null;
    }
}
