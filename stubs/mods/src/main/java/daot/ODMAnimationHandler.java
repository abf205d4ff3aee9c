// Stand-in for Danny's AoT's daot.ODMAnimationHandler, written for this project from the mod's calls.
package daot;

import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_742;
import net.minecraft.class_746;

/** Picks the ODM pose a player is drawn in. */
public final class ODMAnimationHandler {
    private ODMAnimationHandler() {
    }

    /** Dual blades with the gear on: the Ackerman stance. */
    public static boolean shouldUseAckerman(class_1657 player) {
        return DannysAot.isODMGear(player.method_6118(class_1304.field_6172).method_7909())
                && player.method_6047().method_7909() instanceof BladeItem && player.method_6079().method_7909() instanceof BladeItem;
    }

    public static String determineAnimationLocal(class_746 player) {
        if (!DannysAot.isODMGear(player.method_6118(class_1304.field_6172).method_7909())) return "none";
        return ODMTickHandler.getLeftHook(player.method_5667()).active || ODMTickHandler.getRightHook(player.method_5667()).active ? "hooked" : "idle";
    }

    public static String determineAnimationRemote(class_742 player) {
        if (!DannysAot.isODMGear(player.method_6118(class_1304.field_6172).method_7909())) return "none";
        return ServerHookTracker.hasActiveHook(player.method_5667()) ? "hooked" : "idle";
    }
}
