// Stand-in for Danny's AoT's daot.HoodTracker, written for this project from the mod's calls.
package daot;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1309;

/** Whose hood is up (toggled by daot's hood key). */
public final class HoodTracker {
    private static final Set<UUID> UP = ConcurrentHashMap.newKeySet();

    private HoodTracker() {
    }

    public static boolean isHoodUp(class_1309 entity) {
        return UP.contains(entity.method_5667());
    }

    public static void toggle(class_1309 entity) {
        if (!UP.remove(entity.method_5667())) UP.add(entity.method_5667());
    }
}
