// Stand-in for Danny's AoT's daot.DannysAot, written for this project from the mod's calls.
package daot;

import java.util.function.Consumer;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2378;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.minecraft.class_9279;
import net.minecraft.class_9331;
import net.minecraft.class_9334;

/** The main entrypoint: registers what the mod looks up by id; ODM gear and its gas (kept on the stack). */
public class DannysAot implements ModInitializer {
    public static final String MOD_ID = "dannys-aot";
    public static final int MAX_GAS = 1000;
    private static final String GAS_KEY = "OdmGas";

    public static class_9331<class_1799> ODM_HARNESS_GEAR;
    public static class_1792 THUNDER_SPEAR, BLADE, APG_GUN, APG_CARTRIDGE, ODM_GEAR, ODM_APG, ODM_HARNESS,
            ULTRAHARD_STEEL_INGOT, GAS_CANISTER, UNIFORM;

    @Override
    public void onInitialize() {
        ODM_HARNESS_GEAR = class_2378.method_10230(class_7923.field_49658, id("odm_harness_gear"),
                class_9331.<class_1799>method_57873().method_57880());
        THUNDER_SPEAR = item("thunder_spear", new class_1792(new class_1792.class_1793().method_7889(16)));
        BLADE = item("blade", new BladeItem(new class_1792.class_1793().method_7889(1)));
        APG_GUN = item("apg_gun", new APGGunItem(new class_1792.class_1793().method_7889(1)));
        APG_CARTRIDGE = item("apg_cartridge", new class_1792(new class_1792.class_1793()));
        ODM_GEAR = item("odm_gear", new class_1792(new class_1792.class_1793().method_7889(1)));
        ODM_APG = item("odm_apg", new class_1792(new class_1792.class_1793().method_7889(1)));
        ODM_HARNESS = item("odm_harness", new class_1792(new class_1792.class_1793().method_7889(1)));
        ULTRAHARD_STEEL_INGOT = item("ultrahard_steel_ingot", new class_1792(new class_1792.class_1793()));
        GAS_CANISTER = item("gas_canister", new GasCanisterItem(new class_1792.class_1793().method_7889(16)));
        UNIFORM = item("uniform", new class_1792(new class_1792.class_1793().method_7889(1)));
        for (String plain : new String[] {"ultrahard_leather", "odm_wires", "odm_cyllinder", "odm_spring", "odm_boots"}) {
            item(plain, new class_1792(new class_1792.class_1793()));
        }
        ModSounds.register();
        TitanEntity.register();
        ThunderSpearEntity.register();
    }

    static class_2960 id(String path) {
        return class_2960.method_60655(MOD_ID, path);
    }

    private static class_1792 item(String path, class_1792 item) {
        return class_2378.method_10230(class_7923.field_41178, id(path), item);
    }

    public static boolean isODMGear(class_1792 item) {
        return item != null && (item == ODM_GEAR || item == ODM_APG);
    }

    public static boolean isAPG(class_1792 item) {
        return item != null && item == ODM_APG;
    }

    /** Blades go with the gear, the APG gun with the APG gear. */
    public static boolean isValidGripForLeggings(class_1799 leggings, class_1792 handItem) {
        if (!isODMGear(leggings.method_7909())) return false;
        return isAPG(leggings.method_7909()) ? handItem instanceof APGGunItem : handItem instanceof BladeItem;
    }

    public static int getMaxGasForGear(class_1799 gear) {
        return isODMGear(gear.method_7909()) ? MAX_GAS : 0;
    }

    /** A gear that never held gas is full. */
    public static int getGasFromGear(class_1799 gear) {
        class_2487 nbt = data(gear);
        return nbt.method_10545(GAS_KEY) ? nbt.method_10550(GAS_KEY) : getMaxGasForGear(gear);
    }

    public static void setGasOnGear(class_1799 gear, int gas) {
        editData(gear, nbt -> nbt.method_10569(GAS_KEY, Math.max(0, Math.min(gas, getMaxGasForGear(gear)))));
    }

    public static boolean consumeGasFromGear(class_1799 gear, int amount, class_1657 player) {
        if (player.method_7337()) return true;
        int gas = getGasFromGear(gear);
        if (gas <= 0) return false;
        setGasOnGear(gear, gas - amount);
        return true;
    }

    public static boolean gearHasGas(class_1799 gear, class_1657 player) {
        return player.method_7337() || getGasFromGear(gear) > 0;
    }

    /** The stack's custom data (a copy; empty when it has none). */
    static class_2487 data(class_1799 stack) {
        class_9279 data = stack.method_57824(class_9334.field_49628);
        return data == null ? new class_2487() : data.method_57461();
    }

    static void editData(class_1799 stack, Consumer<class_2487> edit) {
        class_2487 nbt = data(stack);
        edit.accept(nbt);
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
    }
}
