/*
 * Runs a fixed-length reload window per player on the server. start checks both hands for rifles
 * that are not full, checks for reserve ammo, records a Session, plays the opening sound and tells
 * the client to animate. The listener from registerServerEvents checks every session at the end of
 * each server tick. It drops the session if the player is gone or dead, cancels it if a hand being
 * refilled now holds another stack, and refills once the player's field_6012 reaches endAge.
 * ACTIVE, keyed by UUID, is the only shared state.
 */
package cn.ixvemex.royalattire;

import cn.ixvemex.royalattire.item.MauserRifleItem;
import cn.ixvemex.royalattire.network.PistolReloadResultPayload;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * 手枪换弹窗口（服务端权威）。
 *
 * <p>换弹是固定时长（{@link RoyalAttireConfig#effectivePistolReloadTicks()}）。
 * 只补充手上未满的手枪；已满的持有手枪直接跳过。换弹期间切走需补弹的枪则取消换弹。
 *
 * <p>到期检测挂在 {@link ServerTickEvents#END_SERVER_TICK} 上。
 */
public final class PistolReloadState {

    /** 换弹会话：到期填弹（按 refillMask）并播放填弹音；中途切走则取消。 */
    private record Session(long endAge, int refillMask, class_1799 main, class_1799 off) {
    }

    /**
     * A concurrent map lets the tick listener remove entries while iterating entrySet without a
     * ConcurrentModificationException.
     */
    private static final Map<UUID, Session> ACTIVE = new ConcurrentHashMap<>();

    private PistolReloadState() {
    }

    /** 该玩家是否正在换弹。 */
    public static boolean isReloading(class_1657 player) {
        return player != null && ACTIVE.containsKey(player.method_5667());
    }

    /** 注册换弹到期检测（每个服务端 tick 结束时推进）。 */
    public static void registerServerEvents() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            if (ACTIVE.isEmpty()) return;
            for (Map.Entry<UUID, Session> entry : ACTIVE.entrySet()) {
                Session s = entry.getValue();
                class_3222 player = server.method_3760().method_14602(entry.getKey());
                // Offline or dead players lose the session silently, with no result packet.
                if (player == null || !player.method_5805()) {
                    ACTIVE.remove(entry.getKey());
                    continue;
                }
                if (switchedAway(player, s)) {
                    // 换弹期间换武器：中断换弹并通知客户端
                    ACTIVE.remove(entry.getKey());
                    ServerPlayNetworking.send(player, new PistolReloadResultPayload(false, 0, false));
                } else if (player.field_6012 >= s.endAge()) {
                    ACTIVE.remove(entry.getKey());
                    complete(player, s);
                }
            }
        });
    }

    /**
     * 需补弹的手上是否已换成别的物品堆（与开始换弹时的快照按引用比较）。
     */
    private static boolean switchedAway(class_3222 player, Session s) {
        // Only hands in refillMask are compared, so putting away an already full rifle does not
        // cancel the reload.
        if ((s.refillMask() & 1) != 0 && player.method_6047() != s.main()) return true;
        if ((s.refillMask() & 2) != 0 && player.method_6079() != s.off()) return true;
        return false;
    }

    /** 客户端手动换弹请求的权威处理：校验 + 开始定时换弹窗口。 */
    public static void requestManual(class_3222 player) {
        // A titan-shifted player is refused with a failure result before any other check.
        if (TitanForm.isTitanShifted(player)) {
            ServerPlayNetworking.send(player, new PistolReloadResultPayload(false, 0, false));
            return;
        }
        // Unlike the other refusals, this returns without sending a packet.
        if (ACTIVE.containsKey(player.method_5667())) return; // 已在换弹中，重复按键忽略
        if (!start(player, false)) {
            // 拒绝（满弹/无备弹）：通知客户端
            ServerPlayNetworking.send(player, new PistolReloadResultPayload(false, 0, false));
        }
    }

    /**
     * 自动换弹入口（按空弹模式处理）；创造模式下不触发。
     */
    public static void startFor(class_3222 player) {
        // start's result is ignored, so a refused automatic reload sends nothing to the client.
        if (player.method_7337()) return;
        start(player, true);
    }

    /**
     * 启动定时，按需补弹。
     *
     * <p>扫持有手枪做掩码，只补未满的那几把。无需补弹或（非创造模式下）无备弹 → 拒绝，
     * 不开窗口不发音。
     */
    private static boolean start(class_3222 player, boolean treatAsEmpty) {
        int rifleMask = 0, reloadMask = 0;
        class_1268 firstReload = null;
        for (class_1268 hand : class_1268.values()) {
            // Ordinal 0 sets bit 1 and ordinal 1 sets bit 2, the bits switchedAway and complete
            // test.
            int bit = 1 << hand.ordinal();
            class_1799 stack = player.method_5998(hand);
            if (stack.method_31574(RoyalAttire.MAUSER_RIFLE)) {
                rifleMask |= bit;
                if (!RoyalAttire.isPistolFullyLoaded(stack)) {
                    reloadMask |= bit; // 这一轮需要补的手枪
                    if (firstReload == null) firstReload = hand;
                }
            }
        }
        if (reloadMask == 0) return false; // 持枪全满 → 拒绝
        // Creative players skip the reserve-ammo check.
        if (!player.method_7337() && !MauserRifleItem.hasReserveAmmo(player)) return false; // 无备弹

        // 空/普通模式：自动换弹恒按空弹；否则看首把待补枪是否已空。填弹声与动画均按模式。
        boolean empty = treatAsEmpty || RoyalAttire.getPistolTotalAmmo(player.method_5998(firstReload)) <= 0;

        // Clamped to 10..200 by the config.
        long window = RoyalAttireConfig.effectivePistolReloadTicks();
        // Both hand stacks are stored whatever the mask, but only the hands in the mask are
        // compared later.
        ACTIVE.put(player.method_5667(), new Session(player.field_6012 + window, reloadMask,
                player.method_6047(), player.method_6079())); // 快照供切走检测

        // 双枪同拿（≥2 把手枪，含已满的那把）时两把一起播动画；否则只播需要补的
        int animMask = Integer.bitCount(rifleMask) >= 2 ? rifleMask : reloadMask;

        // 开栓音（空/普通）
        class_3218 world = player.method_51469();
        world.method_8396(player, player.method_24515(),
                empty ? RoyalAttire.C96_RELOAD_EMPTY : RoyalAttire.C96_RELOAD_NORM,
                class_3419.field_15248, 1.0F, 1.0F);

        // 通知客户端开始换弹动画
        ServerPlayNetworking.send(player, new PistolReloadResultPayload(true, animMask, empty));
        // True means a session was opened and the client was told to animate.
        return true;
    }

    private static void complete(class_3222 player, Session s) {
        boolean changed = false;
        // switchedAway has just confirmed that these masked hands still hold the snapshot stacks
        // on this tick.
        if ((s.refillMask() & 1) != 0) changed |= MauserRifleItem.refillHand(player, player.method_6047());
        if ((s.refillMask() & 2) != 0) changed |= MauserRifleItem.refillHand(player, player.method_6079());
        if (changed) {
            // field_7498 is synced only when a refill reports a change.
            player.field_7498.method_34252(); // 手枪 stack 变化同步
        }
        // 换弹结束提示音；即便没填进弹也照播。
        class_3218 world = player.method_51469();
        world.method_8396(null, player.method_24515(), class_3417.field_14988,
                class_3419.field_15248, 0.5F, 1.35F);
    }
}
