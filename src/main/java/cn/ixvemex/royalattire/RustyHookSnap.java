/*
 * Randomly breaks a hook line for players whose rusty ODM gear is past mild rust. Every 20 ticks
 * the handler sweeps stale map entries, then checks each player's cooldown, worn gear, rust stage
 * and active hook. The hook query is a reflected dannys-aot call. The first sighting of a hook
 * only records a start tick; later checks roll a chance that grows as durability falls. A snap
 * sends RustyHookSnapPayload to that player, plays a sound, shows one of eight messages and starts
 * a 60 to 100 tick cooldown. Nothing is registered unless dannys-aot is loaded.
 */
package cn.ixvemex.royalattire;

import cn.ixvemex.royalattire.item.RustyOdmStage;
import cn.ixvemex.royalattire.network.RustyHookSnapPayload;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.server.MinecraftServer;

/**
 * 生锈立体机动装置的钩线断裂：装置锈蚀到中/重度、并且确实挂着钩线
 * （daot.ServerHookTracker.hasActiveHook）时，按耐久概率让钩线断开。
 */
public final class RustyHookSnap {
    /** 判定节律（tick） */
    private static final int CHECK_INTERVAL_TICKS = 20;
    /** 单次判定的概率上限 */
    private static final double MAX_CHANCE = 0.5;
    /** 断裂后的冷却范围（tick） */
    private static final int COOLDOWN_MIN_TICKS = 60;
    private static final int COOLDOWN_MAX_TICKS = 100;

    /**
     * Message keys run from MESSAGE_KEY + 1 through MESSAGE_KEY + 8.
     */
    public static final int MESSAGE_COUNT = 8;
    private static final String MESSAGE_KEY = "message.los_gear.rusty_odm_gear.hook_snapped.";

    private static final Random RANDOM = new Random();

    /**
     * Counts server ticks since the handler started running; cooldown ends and hook start times
     * are stored in this scale.
     */
    private static int globalTick = 0;

    /** 首次观察到钩线时的 globalTick */
    private static final Map<UUID, Integer> attachedSince = new HashMap<>();
    /** 断裂后的冷却到期 tick */
    private static final Map<UUID, Integer> snapCooldownUntil = new HashMap<>();

    private RustyHookSnap() {
    }

    public static void register() {
        if (!FabricLoader.getInstance().isModLoaded("dannys-aot")) {
            return;
        }
        ServerTickEvents.END_SERVER_TICK.register(RustyHookSnap::tick);
    }

    private static void tick(MinecraftServer server) {
        globalTick++;
        Iterable<class_3222> players = server.method_3760().method_14571();
        // The sweep and the per-player checks happen only on multiples of 20; other ticks just
        // advance the counter.
        boolean onCheckBoundary = globalTick % CHECK_INTERVAL_TICKS == 0;
        if (onCheckBoundary) {
            sweepStaleEntries(players);
        }
        if (!onCheckBoundary) {
            return;
        }
        for (class_3222 player : players) {
            UUID uuid = player.method_5667();
            // The start tick is also cleared during cooldown, so once the cooldown ends a hook
            // must be seen again before any roll.
            if (globalTick < snapCooldownUntil.getOrDefault(uuid, 0)) {
                attachedSince.remove(uuid);
                continue;
            }
            class_1799 legs = RoyalAttire.wornOdmGear(player);
            if (!RoyalAttire.isRustyOdmGear(legs)) {
                attachedSince.remove(uuid);
                continue;
            }
            RustyOdmStage stage = RustyOdmStage.getRustStage(legs);
            // Mild rust skips the roll but, unlike the other exits, leaves any recorded start tick
            // in place.
            if (stage == RustyOdmStage.MILD) {
                continue;
            }
            if (!hookAttached(uuid)) {
                attachedSince.remove(uuid);
                continue;
            }
            // 首次观察到钩线时只记录起点，下一次判定才开始骰点
            Integer attachAt = attachedSince.get(uuid);
            if (attachAt == null) {
                attachedSince.put(uuid, globalTick);
                continue;
            }
            if ((globalTick - attachAt) % CHECK_INTERVAL_TICKS != 0) {
                continue;
            }
            double ratio = RustyOdmStage.durabilityRatio(legs);
            // 耐久越低断裂概率越高，中度与重度各用一条线性公式
            double chance = stage == RustyOdmStage.MODERATE
                    ? 0.05 + (0.66 - ratio) * 0.3
                    : 0.1 + (0.33 - ratio) * 0.45454545454545453;
            // nextFloat lies in [0, 1), so a snap happens with probability min(0.5, chance), and a
            // chance of 0 or less never snaps.
            if (RANDOM.nextFloat() >= Math.min(MAX_CHANCE, chance)) {
                continue;
            }
            snap(player);
        }
    }

    private static void snap(class_3222 player) {
        // 随机选一侧钩线断开，交给客户端处理
        boolean preferRight = RANDOM.nextBoolean();
        // Only the wearer receives the payload.
        ServerPlayNetworking.send(player, new RustyHookSnapPayload(preferRight));
        player.method_5783(class_3417.field_24065, 1.0f, 0.8f + RANDOM.nextFloat() * 0.4f);

        // nextInt(8) yields 0 to 7, shifted to 1 to 8 to match the message keys.
        int index = RANDOM.nextInt(MESSAGE_COUNT) + 1;
        player.method_7353(class_2561.method_43471(MESSAGE_KEY + index), true);

        // nextInt(41) yields 0 to 40, so the cooldown falls between 60 and 100 ticks inclusive.
        int cooldown = COOLDOWN_MIN_TICKS + RANDOM.nextInt(COOLDOWN_MAX_TICKS - COOLDOWN_MIN_TICKS + 1);
        snapCooldownUntil.put(player.method_5667(), globalTick + cooldown);
        // Clearing the start tick means the first sighting after the cooldown only records again.
        attachedSince.remove(player.method_5667());
    }

    /**
     * 按在线名单清扫两张表——断线玩家的记录与已过期的冷却即时清出。
     */
    private static void sweepStaleEntries(Iterable<class_3222> onlinePlayers) {
        Set<UUID> online = new HashSet<>();
        for (class_3222 player : onlinePlayers) {
            online.add(player.method_5667());
        }
        // Entries for players no longer listed are dropped. Expired cooldowns can go as well,
        // because a missing entry reads as 0 and fails the cooldown test just as an expired one
        // does.
        attachedSince.keySet().retainAll(online);
        snapCooldownUntil.entrySet().removeIf(e -> e.getValue() <= globalTick
                || !online.contains(e.getKey()));
    }

    /**
     * 查询玩家是否有活动钩线——反射调用 daot.ServerHookTracker.hasActiveHook。
     * 类或方法不存在、调用失败时一律当作未挂钩。
     */
    private static boolean hookAttached(UUID uuid) {
        if (!ensureTracker()) {
            return false;
        }
        try {
            Object value = hasActiveHook.invoke(null, uuid);
            // A null or non-Boolean result counts as no hook.
            return value instanceof Boolean b && b;
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * trackerResolved stops repeat lookups after a failure, while trackerAvailable and
     * hasActiveHook hold a successful lookup.
     */
    private static boolean trackerResolved;
    private static boolean trackerAvailable;
    private static Method hasActiveHook;

    private static boolean ensureTracker() {
        if (trackerAvailable) {
            return true;
        }
        if (trackerResolved) {
            return false;
        }
        trackerResolved = true;
        try {
            Class<?> tracker = Class.forName("daot.ServerHookTracker");
            // getMethod finds only a public method taking exactly one UUID.
            hasActiveHook = tracker.getMethod("hasActiveHook", UUID.class);
            trackerAvailable = true;
        } catch (Throwable t) {
            trackerAvailable = false;
        }
        return trackerAvailable;
    }
}
