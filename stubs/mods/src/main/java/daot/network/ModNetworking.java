// Stand-in for Danny's AoT's daot.network.ModNetworking, written for this project from the mod's calls.
package daot.network;

import daot.BladeItem;
import daot.DannysAot;
import daot.ModSounds;
import daot.ServerHookTracker;
import daot.ThunderSpearEntity;
import daot.TitanEntity;

import net.minecraft.class_1268;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_243;
import net.minecraft.class_3222;

/** daot's server handlers for its key and ODM packets (the packets themselves are left out). */
public final class ModNetworking {
    private ModNetworking() {
    }

    /** Blades in for each empty blade handle in hand, one component each (free in creative). */
    public static void handleBladeReload(class_3222 player) {
        boolean reloaded = false;
        for (class_1268 hand : class_1268.values()) {
            class_1799 stack = player.method_5998(hand);
            if (!(stack.method_7909() instanceof BladeItem) || BladeItem.isLoaded(stack)) continue;
            if (!player.method_7337()) {
                if (countBladeComponents(player) < 1) break;
                consumeBladeComponents(player, 1);
            }
            BladeItem.reloadBlade(stack);
            reloaded = true;
        }
        if (reloaded) player.method_5783(ModSounds.UNSHEATHE, 1.0f, 1.0f);
    }

    /** Mounts a thunder spear from the inventory on the blade in the main hand. */
    public static void handleThunderSpearLoad(class_3222 player) {
        class_1799 blade = player.method_6047();
        if (!(blade.method_7909() instanceof BladeItem) || BladeItem.hasThunderSpear(blade)) return;
        for (class_1799 s : player.method_31548().field_7547) {
            if (s.method_31574(DannysAot.THUNDER_SPEAR)) {
                s.method_7934(1);
                BladeItem.setThunderSpear(blade, true);
                return;
            }
        }
    }

    /** Fires the spear mounted on that hand's blade along the client's look. */
    public static void handleThunderSpearFire(class_3222 player, class_1268 hand, float xRot, float yRot) {
        class_1799 blade = player.method_5998(hand);
        if (!(blade.method_7909() instanceof BladeItem) || !BladeItem.hasThunderSpear(blade)) return;
        ThunderSpearEntity spear = new ThunderSpearEntity(player.method_37908(), player);
        spear.method_18799(class_243.method_1030(xRot, yRot).method_1021(2.5));
        player.method_37908().method_8649(spear);
        BladeItem.setThunderSpear(blade, false);
    }

    /** A hard landing at ODM speed stops the flight. */
    public static void handleKineticOdmImpact(class_3222 player, double speed) {
        class_1799 gear = player.method_6118(class_1304.field_6172);
        if (DannysAot.isODMGear(gear.method_7909()) && speed > 1.0) player.method_18799(class_243.field_1353);
    }

    /** Zeke's glasses (worn on the head) show the titans within 32 blocks. */
    public static void tickZekesGlassesGlow(class_3222 player) {
        class_1799 head = player.method_6118(class_1304.field_6169);
        if (head.method_7960() || !String.valueOf(head.method_7909()).endsWith(":zekes_glasses")) return;
        for (TitanEntity titan : player.method_37908().method_8390(TitanEntity.class, player.method_5829().method_1014(32), t -> true)) {
            titan.method_6092(new class_1293(class_1294.field_5912, 40, 0, false, false));
        }
    }

    /** The ODM hook-fire packet: a hook attaches if the gear has gas. */
    public static void lambda$register$99(class_3222 player) {
        class_1799 gear = player.method_6118(class_1304.field_6172);
        if (DannysAot.isODMGear(gear.method_7909()) && DannysAot.gearHasGas(gear, player)) ServerHookTracker.attach(player.method_5667());
    }

    /** The ODM gas-burst packet: one unit of gas. */
    public static void lambda$register$75(class_3222 player) {
        class_1799 gear = player.method_6118(class_1304.field_6172);
        if (DannysAot.isODMGear(gear.method_7909())) DannysAot.consumeGasFromGear(gear, 1, player);
    }

    /** Blade components are ultrahard steel ingots in the inventory. */
    public static int countBladeComponents(class_3222 player) {
        int n = 0;
        for (class_1799 s : player.method_31548().field_7547) {
            if (s.method_31574(DannysAot.ULTRAHARD_STEEL_INGOT)) n += s.method_7947();
        }
        return n;
    }

    public static void consumeBladeComponents(class_3222 player, int count) {
        for (class_1799 s : player.method_31548().field_7547) {
            if (count <= 0) return;
            if (s.method_31574(DannysAot.ULTRAHARD_STEEL_INGOT)) {
                int take = Math.min(count, s.method_7947());
                s.method_7934(take);
                count -= take;
            }
        }
    }
}
