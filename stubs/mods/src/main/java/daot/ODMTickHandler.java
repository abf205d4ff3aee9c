// Stand-in for Danny's AoT's daot.ODMTickHandler, written for this project from the mod's calls.
package daot;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3959;
import net.minecraft.class_746;

/** The client's ODM flight: two hooks per player (left, right) that pull the wearer, paid in gas. */
public final class ODMTickHandler {
    private static final Map<UUID, HookPoint[]> HOOKS = new ConcurrentHashMap<>();

    private ODMTickHandler() {
    }

    static void register() {
        ClientTickEvents.END_CLIENT_TICK.register(ODMTickHandler::lambda$register$9);
    }

    /** Each client tick (named as daot's lambda is): the local wearer's hooks pull. */
    private static void lambda$register$9(class_310 client) {
        class_746 player = client.field_1724;
        if (player != null && DannysAot.isODMGear(player.method_6118(class_1304.field_6172).method_7909())) applyHookMovement(player);
    }

    public static boolean isWearingODMGear(class_746 player) {
        return DannysAot.isODMGear(player.method_6118(class_1304.field_6172).method_7909());
    }

    /** Attached hooks pull the player toward them (boosting), spending gas every interval. */
    public static void applyHookMovement(class_746 player) {
        class_1799 gear = player.method_6118(class_1304.field_6172);
        HookPoint[] hooks = hooks(player.method_5667());
        class_243 pull = class_243.field_1353;
        int attached = 0;
        for (HookPoint hook : hooks) {
            if (hook.active && hook.position != null) {
                pull = pull.method_1019(hook.position.method_1020(player.method_19538()).method_1029());
                attached++;
            }
        }
        if (attached == 0 || !DannysAot.gearHasGas(gear, player)) return;
        double strength = 0.1 * (attached == 2 ? getDualHookBoostPullMultiplier() : getBoostPullMultiplier());
        player.method_18799(player.method_18798().method_1019(pull.method_1029().method_1021(strength)));
        if (player.field_6012 % getGasTickInterval() == 0) DannysAot.consumeGasFromGear(gear, getGasConsumptionBoost(), player);
        spawnBoostParticles(player);
    }

    public static void spawnBoostParticles(class_746 player) {
        if (!DannysAot.isODMGear(player.method_6118(class_1304.field_6172).method_7909())) return;
        class_243 p = player.method_19538();
        player.method_37908().method_8406(net.minecraft.class_2398.field_11204, p.field_1352, p.field_1351 + 0.8, p.field_1350, 0, 0, 0);
    }

    public static float getODMPitch(class_1657 player) {
        return DannysAot.isODMGear(player.method_6118(class_1304.field_6172).method_7909()) ? player.method_36455() * 0.5f : 0f;
    }

    public static float getRemoteODMPitch(class_1657 player) {
        return DannysAot.isODMGear(player.method_6118(class_1304.field_6172).method_7909()) ? player.method_36455() * 0.25f : 0f;
    }

    public static int getGasTickInterval() {
        return 10;
    }

    public static double getBoostPullMultiplier() {
        return 1.2;
    }

    public static double getDualHookBoostPullMultiplier() {
        return 1.5;
    }

    public static double getBoostOrbitMultiplier() {
        return 1.2;
    }

    public static int getGasConsumptionBoost() {
        return 3;
    }

    public static double getMaxHookDistance() {
        return 48.0;
    }

    /** The block the player looks at within hook range, or null. */
    public static class_239 getPlayerLookTarget(class_746 player) {
        class_243 eye = player.method_33571();
        class_243 end = eye.method_1019(player.method_5720().method_1021(getMaxHookDistance()));
        class_239 hit = player.method_37908().method_17742(new class_3959(eye, end, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, player));
        return hit.method_17783() == class_239.class_240.field_1333 ? null : hit;
    }

    /** Shoots a hook at what the player looks at; null when there is nothing in range. */
    public static HookPoint fireHook(class_746 player, boolean right) {
        class_239 target = getPlayerLookTarget(player);
        if (target == null) return null;
        HookPoint hook = hooks(player.method_5667())[right ? 1 : 0];
        hook.shoot(target.method_17784(), System.currentTimeMillis());
        return hook;
    }

    private static HookPoint[] hooks(UUID player) {
        return HOOKS.computeIfAbsent(player, id -> new HookPoint[] {new HookPoint(), new HookPoint()});
    }

    public static HookPoint getLeftHook(UUID player) {
        return hooks(player)[0];
    }

    public static HookPoint getRightHook(UUID player) {
        return hooks(player)[1];
    }

    public static HookPoint getLeftHook() {
        class_746 player = class_310.method_1551().field_1724;
        return player == null ? null : getLeftHook(player.method_5667());
    }

    public static HookPoint getRightHook() {
        class_746 player = class_310.method_1551().field_1724;
        return player == null ? null : getRightHook(player.method_5667());
    }
}
