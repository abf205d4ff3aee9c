/*
 * Delays blade reloading for players wearing rusty ODM gear. schedule records the worn gear, both
 * hand stacks and a tick count. The end-of-tick handler counts that down while stillValid holds,
 * then execute runs the reload. The reload itself calls dannys-aot static methods resolved by
 * reflection in DaotApi: either the full reload with replayBypass raised, or, on a jam with two
 * blades, loading a single blade after taking one component. Only one request is kept per player
 * UUID, and it is dropped with no effect if the player is not found or the recorded context
 * changes.
 */
package cn.ixvemex.royalattire;

import cn.ixvemex.royalattire.item.RustyOdmStage;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_9279;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

/**
 * 生锈立体机动装置的装刀延迟：耐久越低延迟越长，到时通过反射重放 dannys-aot 的装刀逻辑，
 * 双刀时还可能卡刀只装上一把。
 */
public final class RustyBladeEquipDelay {
    /** 最长延迟（tick） */
    private static final int MAX_DELAY_TICKS = 40;

    /**
     * Changed only by schedule and tick; isPending reads it.
     */
    private static final Map<UUID, Pending> PENDING = new HashMap<>();

    /** 重放原生装刀期间置真，供拦截方放行 */
    public static boolean replayBypass = false;

    /**
     * 等待中的装刀请求。
     */
    private static final class Pending {
        final class_3222 player;
        // 立项上下文——每 tick 校验：装备未换、武器未换、没插上刀。
        final class_1799 legs;
        final class_1799 main;
        final class_1799 off;
        final boolean mainBlade;
        final boolean offBlade;
        /**
         * The durability ratio captured when scheduling; execute uses this value for the jam roll
         * without reading the gear again.
         */
        final double ratio;
        /**
         * Ticks still to wait; decremented once per valid tick, and execute runs when it reaches
         * 0.
         */
        int remaining;

        Pending(class_3222 player, class_1799 legs, class_1799 main, class_1799 off,
                boolean mainBlade, boolean offBlade, double ratio, int remaining) {
            this.player = player;
            this.legs = legs;
            this.main = main;
            this.off = off;
            this.mainBlade = mainBlade;
            this.offBlade = offBlade;
            this.ratio = ratio;
            this.remaining = remaining;
        }
    }

    private RustyBladeEquipDelay() {
    }

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(RustyBladeEquipDelay::tick);
    }

    public static boolean isPending(class_3222 player) {
        return PENDING.containsKey(player.method_5667());
    }

    /**
     * 立项：记下立项上下文并播放提示音。
     */
    public static void schedule(class_3222 player, class_1799 legs, class_1799 main, class_1799 off) {
        // A second request while one is waiting is ignored, so the countdown is not restarted.
        if (isPending(player)) {
            return;
        }
        boolean mainBlade = RoyalAttire.isOdmBladeItem(main.method_7909());
        boolean offBlade = RoyalAttire.isOdmBladeItem(off.method_7909());
        double ratio = RustyOdmStage.durabilityRatio(legs);
        // Example: ratio 0.5 gives 30 ticks; ratio 0.2 gives 48, capped at 40; ratio 1.0 gives 0,
        // which Math.max below raises to 1.
        int delay = Math.min(MAX_DELAY_TICKS, (int) ((1.0 - ratio) * 60));
        PENDING.put(player.method_5667(), new Pending(player, legs, main, off,
                mainBlade, offBlade, ratio, Math.max(1, delay)));
        // The sound plays at scheduling time, before the wait starts.
        player.method_5783(class_3417.field_16865, 0.7f, 0.55f + player.method_59922().method_43057() * 0.15f);
    }

    private static void tick(MinecraftServer server) {
        if (PENDING.isEmpty()) {
            return;
        }
        // An explicit iterator is used so entries can be removed with it.remove while looping over
        // the map.
        Iterator<Map.Entry<UUID, Pending>> it = PENDING.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<UUID, Pending> entry = it.next();
            Pending p = entry.getValue();
            // The player is looked up by UUID on every tick; a null result drops the request.
            class_3222 player = server.method_3760().method_14602(entry.getKey());
            if (player == null) {
                it.remove();
                continue;
            }
            // 上下文失效则取消，不执行原操作
            if (!stillValid(p)) {
                it.remove();
                continue;
            }
            // The decrement happens after validation, so a request scheduled with remaining 1
            // executes on its first valid tick.
            p.remaining--;
            // The delaying message is sent again on every waiting tick, not only once.
            player.method_7353(class_2561.method_43471("message.los_gear.rusty_odm_gear.blade_delaying"), true);
            if (p.remaining <= 0) {
                // The entry is removed before execute, so isPending is already false while the
                // reload runs.
                it.remove();
                execute(p);
            }
        }
    }

    /**
     * 立项上下文仍成立：装备没换、武器没换、没插上刀。
     */
    private static boolean stillValid(Pending p) {
        class_3222 player = p.player;
        if (player.method_31481()) {
            return false;
        }
        // The worn gear must be the very same instance and still count as rusty gear.
        if (RoyalAttire.wornOdmGear(player) != p.legs || !RoyalAttire.isRustyOdmGear(p.legs)) {
            return false;
        }
        class_1799 main = player.method_6047();
        class_1799 off = player.method_6079();
        // Only hands that held a blade at scheduling time are checked, so the other hand may
        // change freely.
        if (p.mainBlade && main != p.main) {
            return false;
        }
        if (p.offBlade && off != p.off) {
            return false;
        }
        // 刀已装上，无需继续等待
        if (p.mainBlade && bladeLoaded(main)) {
            return false;
        }
        if (p.offBlade && bladeLoaded(off)) {
            return false;
        }
        return true;
    }

    /**
     * 刀上是否已插上——BladeState 值非 0 即已装。
     */
    public static boolean bladeLoaded(class_1799 stack) {
        if (!RoyalAttire.isOdmBladeItem(stack.method_7909())) {
            return false;
        }
        // A stack without this component has no BladeState and counts as unloaded.
        class_9279 custom = stack.method_57824(class_9334.field_49628);
        if (custom == null) {
            return false;
        }
        class_2487 nbt = custom.method_57461();
        // A missing key and a value of 0 both mean no blade is loaded.
        return nbt.method_10545("BladeState") && nbt.method_10550("BladeState") != 0;
    }

    private static void execute(Pending p) {
        class_3222 player = p.player;
        int bladesNeeded = (p.mainBlade ? 1 : 0) + (p.offBlade ? 1 : 0);
        // 双刀时按耐久概率卡刀，只装一把；否则重放完整装刀
        boolean jam = bladesNeeded == 2 && player.method_59922().method_43057() < (1.0 - p.ratio) * 0.5;
        // With no jam, the short-circuit skips reloadSingleBlade; a jam whose single-blade path
        // returns false also falls through to the full replay.
        if (!jam || !reloadSingleBlade(p)) {
            replayOriginalReload(player);
        }
    }

    /**
     * 卡刀：消耗一个刀刃部件，只给一把刀装刀（双刀时随机选一把）。
     * 反射入口不全或调用失败时返回 false，交回完整装刀逻辑。
     */
    private static boolean reloadSingleBlade(Pending p) {
        class_3222 player = p.player;
        var api = DaotApi.get();
        // All three reflected methods are needed; if any is missing, control goes back to the full
        // reload.
        if (api == null || api.countComponents == null || api.consumeComponents == null
                || api.reloadBlade == null) {
            return false;
        }
        // In creative, counting and consuming components are both skipped.
        boolean creative = player.method_31549().field_7477;
        if (!creative) {
            int available;
            try {
                available = (Integer) api.countComponents.invoke(null, player);
            } catch (ReflectiveOperationException e) {
                return false;
            }
            if (available < 1) {
                // 缺部件时只提示，不再回退到完整装刀
                player.method_7353(class_2561.method_43471("message.los_gear.rusty_odm_gear.blade_component_missing"), true);
                return true;
            }
            try {
                // The component is taken before the blade reload, so a later reflection failure
                // returns false and execute then runs the full reload.
                api.consumeComponents.invoke(null, player, 1);
            } catch (ReflectiveOperationException e) {
                return false;
            }
        }
        class_1799 target;
        if (p.mainBlade && p.offBlade) {
            target = player.method_59922().method_43056() ? p.main : p.off;
        } else {
            // With only one bladed hand, that hand's recorded stack is the target.
            target = p.mainBlade ? p.main : p.off;
        }
        try {
            api.reloadBlade.invoke(null, target);
        } catch (ReflectiveOperationException e) {
            return false;
        }
        playUnsheathe(player);
        player.field_7498.method_34252();
        return true;
    }

    private static void replayOriginalReload(class_3222 player) {
        // 重放原生装刀逻辑，期间置标志以免再次被延迟
        var api = DaotApi.get();
        if (api == null || api.handleBladeReload == null) {
            return;
        }
        // Set just before the invoke and cleared in finally, so the flag covers exactly the
        // reflected call.
        replayBypass = true;
        try {
            api.handleBladeReload.invoke(null, player);
        } catch (ReflectiveOperationException e) {
            // The failure is logged and swallowed; the request was already removed, so it is not
            // retried.
            RoyalAttire.LOGGER.warn("[los_gear] 生锈装置延迟装刀重放失败", e);
        } finally {
            replayBypass = false;
        }
    }

    /**
     * 播放 dannys-aot 的拔刀音效，缺失时用原版音效替代。
     */
    private static void playUnsheathe(class_3222 player) {
        var api = DaotApi.get();
        // Falls back to a built-in sound when DaotApi is unavailable or the sound field could not
        // be read.
        class_3414 unsheathe = api == null ? null : api.unsheathe();
        if (unsheathe != null) {
            player.method_5783(unsheathe, 1.0f, 1.0f);
        } else {
            player.method_5783(class_3417.field_14559, 0.6f, 1.2f);
        }
    }

    /** 通过反射解析的 dannys-aot 入口（daot.network.ModNetworking / daot.BladeItem）。 */
    private static final class DaotApi {
        /**
         * Resolution is attempted once: cached holds the success, and failed stops further
         * attempts, so the warning is logged only once.
         */
        private static DaotApi cached;
        private static boolean failed;

        Method handleBladeReload;
        Method countComponents;
        Method consumeComponents;
        Method reloadBlade;
        private volatile class_3414 unsheatheEvent;
        private boolean unsheatheResolved;

        static DaotApi get() {
            if (cached == null && !failed) {
                DaotApi api = new DaotApi();
                try {
                    Class<?> networking = Class.forName("daot.network.ModNetworking");
                    api.handleBladeReload = findStatic(networking, "handleBladeReload", 1);
                    api.countComponents = findStatic(networking, "countBladeComponents", 1);
                    api.consumeComponents = findStatic(networking, "consumeBladeComponents", 2);
                    Class<?> bladeItem = Class.forName("daot.BladeItem");
                    // findStatic returns null instead of throwing for a missing method, so a
                    // partial result is still cached and callers check each field for null.
                    api.reloadBlade = findStatic(bladeItem, "reloadBlade", 1);
                } catch (Throwable t) {
                    RoyalAttire.LOGGER.warn("[los_gear] 解析 dannys-aot 反射入口失败，延迟装刀退化为空操作", t);
                    failed = true;
                    return null;
                }
                cached = api;
            }
            return cached;
        }

        class_3414 unsheathe() {
            // The flag is set before the lookup, so a failure is not retried and unsheatheEvent
            // stays null.
            if (!unsheatheResolved) {
                unsheatheResolved = true;
                try {
                    Class<?> sounds = Class.forName("daot.ModSounds");
                    Field f = sounds.getField("UNSHEATHE");
                    Object v = f.get(null);
                    if (v instanceof class_3414 se) {
                        unsheatheEvent = se;
                    }
                } catch (Throwable ignored) {
                    // 音效缺失只影响听觉，不影响功能
                }
            }
            return unsheatheEvent;
        }

        private static Method findStatic(Class<?> owner, String name, int paramCount) {
            // Matches on the static modifier, name and parameter count only, not parameter types.
            // The first match in getDeclaredMethods order wins, and setAccessible lets non-public
            // methods be invoked.
            for (Method m : owner.getDeclaredMethods()) {
                if (Modifier.isStatic(m.getModifiers())
                        && m.getName().equals(name) && m.getParameterCount() == paramCount) {
                    m.setAccessible(true);
                    return m;
                }
            }
            return null;
        }
    }
}
