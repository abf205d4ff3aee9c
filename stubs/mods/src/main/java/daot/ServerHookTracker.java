// Stand-in for Danny's AoT's daot.ServerHookTracker, written for this project from the mod's calls.
package daot;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** The server's record of which players have a hook attached. */
public final class ServerHookTracker {
    private static final Set<UUID> HOOKED = ConcurrentHashMap.newKeySet();

    private ServerHookTracker() {
    }

    public static boolean hasActiveHook(UUID player) {
        return HOOKED.contains(player);
    }

    public static void attach(UUID player) {
        HOOKED.add(player);
    }

    public static void release(UUID player) {
        HOOKED.remove(player);
    }
}
