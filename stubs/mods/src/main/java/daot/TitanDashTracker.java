// Stand-in for Danny's AoT's daot.TitanDashTracker, written for this project from the mod's calls.
package daot;

import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

/** The ODM dash: a burst along the look, paid in gas. */
public final class TitanDashTracker {
    private TitanDashTracker() {
    }

    public static boolean activate(class_3222 player) {
        class_1799 gear = player.method_6118(class_1304.field_6172);
        if (!DannysAot.isODMGear(gear.method_7909()) || !DannysAot.consumeGasFromGear(gear, 20, player)) return false;
        player.method_18799(player.method_5720().method_1021(2.0));
        return true;
    }
}
