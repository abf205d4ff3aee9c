// Stand-in for Danny's AoT's daot.ODMSoundManager, written for this project from the mod's calls.
package daot;

import net.minecraft.class_1304;
import net.minecraft.class_1657;

/** ODM sounds heard from other players. */
public final class ODMSoundManager {
    private ODMSoundManager() {
    }

    /** Whether a remote player's gear makes its one-shot hook sound now (gear worn, hook attached). */
    public static boolean handleRemoteOneShots(class_1657 player) {
        return DannysAot.isODMGear(player.method_6118(class_1304.field_6172).method_7909())
                && ServerHookTracker.hasActiveHook(player.method_5667());
    }
}
