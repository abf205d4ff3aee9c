// Stand-in for Danny's AoT's daot.GasCanisterItem, written for this project from the mod's calls.
package daot;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;

/** Used, it fills the worn ODM gear's gas and is spent. */
public class GasCanisterItem extends class_1792 {
    public GasCanisterItem(class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 canister = user.method_5998(hand);
        class_1799 gear = user.method_6118(class_1304.field_6172);
        if (!DannysAot.isODMGear(gear.method_7909())) return class_1271.method_22431(canister);
        DannysAot.setGasOnGear(gear, DannysAot.getMaxGasForGear(gear));
        if (!user.method_7337()) canister.method_7934(1);
        return class_1271.method_22427(canister);
    }
}
