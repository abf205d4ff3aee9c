package cn.ixvemex.royalattire.client;

import cn.ixvemex.royalattire.RoyalAttire;
import cn.ixvemex.royalattire.RoyalAttireConfig;
import cn.ixvemex.royalattire.TitanForm;
import cn.ixvemex.royalattire.item.MauserRifleItem;
import cn.ixvemex.royalattire.network.PistolAimUpdatePayload;
import cn.ixvemex.royalattire.network.PistolFirePayload;
import cn.ixvemex.royalattire.network.PistolReloadPayload;
import cn.ixvemex.royalattire.network.PistolSpearFirePayload;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1306;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;

/**
 * Client-side aim and fire input for the Mauser: holding use (right-click) with a pistol in hand
 * aims that hand, attack (left-click) while aiming fires the aimed hands, and sneak + click fires
 * the spear. Which hands are aiming is reported to the server via {@link PistolAimUpdatePayload}.
 */
@Environment(EnvType.CLIENT)
public final class PistolAimControl {
    /**
     * Per-hand aim flags, rebuilt every tick from the use key and the held stacks; the FOV and
     * sync code read them.
     */
    private static boolean aimingMain = false;   // main-hand pistol is aimed
    private static boolean aimingOff = false;    // off-hand pistol is aimed
    private static boolean wasAttackDown = false;
    private static boolean wasUseDown = false;
    /**
     * Bits of a volley's delayed second shot (1 = main hand, 2 = off hand) and the ticks left
     * before it is sent.
     */
    private static int queuedMask = 0;
    private static int queueTicks = 0;
    /**
     * Counts calls to tick. lastVolleyTick starts at Long.MIN_VALUE to mean that no volley has
     * been fired yet.
     */
    private static long clientClock = 0;
    private static long lastVolleyTick = Long.MIN_VALUE;

    // Last per-hand aim state sent to the server.
    private static boolean lastSentMainAim = false;
    private static boolean lastSentOffAim = false;

    // How often the aim state is re-sent even if unchanged while a hand is aiming.
    private static final int AIM_HEARTBEAT_TICKS = 100;  // 5s
    private static int aimHeartbeat = AIM_HEARTBEAT_TICKS;

    /**
     * Pushes the current per-hand aim state to the server: on change, and, while either hand is
     * aimed, on a slow heartbeat.
     */
    public static void syncAimStateToServer() {
        boolean changed = aimingMain != lastSentMainAim || aimingOff != lastSentOffAim;
        // The post-decrement runs only while a hand is aimed, so the counter pauses when idle.
        // Starting from 100, the heartbeat fires on the 101st unchanged aiming call, about 5s at
        // one call per tick.
        boolean heartbeat = (aimingMain || aimingOff) && aimHeartbeat-- <= 0;
        if (!changed && !heartbeat) return;  // idle at rest: nothing goes on the wire
        // Any send restarts the heartbeat. The sent state is recorded even when the channel can't
        // send, so a skipped send is retried only on the next change or heartbeat.
        aimHeartbeat = AIM_HEARTBEAT_TICKS;
        lastSentMainAim = aimingMain;
        lastSentOffAim = aimingOff;
        if (ClientPlayNetworking.canSend(PistolAimUpdatePayload.ID)) {
            ClientPlayNetworking.send(new PistolAimUpdatePayload(aimingMain, aimingOff));
        }
    }

    /** Forget the sent state and restart the heartbeat. */
    public static void resetSentAim() {
        // After this, an aimed hand differs from the recorded false and goes out on the next sync.
        // A resting state sends nothing.
        lastSentMainAim = false;
        lastSentOffAim = false;
        aimHeartbeat = AIM_HEARTBEAT_TICKS;
    }

    public static boolean isAiming() {
        return aimingMain || aimingOff;
    }

    /**
     * Action-bar hint shown when pistol input is swallowed because the player is Titan-shifted.
     * Rate-limited by {@link #TITAN_HINT_COOLDOWN_TICKS}.
     */
    public static void showTitanBlockHint(class_1657 player) {
        if (player == null || titanHintTicks > 0) return;
        // The cooldown counts down in tick, before the Titan check, so it runs out even while
        // hints keep being requested.
        titanHintTicks = TITAN_HINT_COOLDOWN_TICKS;
        player.method_7353(class_2561.method_43471("hint.los_gear.pistol_titan_locked")
                .method_27692(class_124.field_1061), true);
    }
    /** ~2s between hints. */
    private static final int TITAN_HINT_COOLDOWN_TICKS = 40;
    private static int titanHintTicks = 0;

    public static void tick(class_310 client) {
        clientClock++;
        boolean attackDown = client.field_1690.field_1886.method_1434();
        boolean useDown = client.field_1690.field_1904.method_1434();
        // Edge-detect both keys so a held key triggers only once.
        boolean attackJustPressed = attackDown && !wasAttackDown;
        boolean useJustPressed = useDown && !wasUseDown;
        // These are stored before any early return, so a key held through a blocked tick doesn't
        // count as a fresh press afterwards.
        wasAttackDown = attackDown;
        wasUseDown = useDown;

        if (titanHintTicks > 0) titanHintTicks--;
        // When either guard fails, control falls to the end of the method, which clears aim, soft
        // aim and any queued shot.
        if (client.field_1724 != null && client.field_1755 == null) {
            class_1657 player = client.field_1724;
            // While Titan-shifted no pistol input is handled: stop aiming and drop any queued shot.
            if (TitanForm.isTitanShifted(player)) {
                stopAiming();
                PistolSoftAim.clear();
                queuedMask = 0;        // a half-burst must not fire into the Titan animation
                if (attackJustPressed || useJustPressed) showTitanBlockHint(player);
                return;
            }
            // Release the second shot of a both-hands volley once its delay runs out.
            if (queuedMask != 0) {
                if (PistolActionAnimation.reloading()) {
                    queuedMask = 0;  // a reload cancels the pending shot
                } else if (--queueTicks <= 0) {
                    sendFire(player, queuedMask);
                    queuedMask = 0;
                }
            }

            class_1799 mainStack = player.method_6047();
            class_1799 offStack = player.method_6079();
            boolean pistolInMain = mainStack.method_31574(RoyalAttire.MAUSER_RIFLE);
            boolean pistolInOff = offStack.method_31574(RoyalAttire.MAUSER_RIFLE);

            // No aiming during a reload.
            if (PistolActionAnimation.reloading()) {
                stopAiming();
                return;
            }

            // Holding right-click aims; each hand aims only if it holds a pistol.
            if (!pistolInMain && !pistolInOff) {
                stopAiming();
                PistolSoftAim.clear();
                return;
            }
            // Input gate: use held while not using an item.
            boolean wantAim = useDown && !player.method_6115();
            aimingMain = wantAim && pistolInMain;
            aimingOff = wantAim && pistolInOff;
            // Aim assist runs only while aiming and when enabled in the config.
            if (isAiming() && RoyalAttireConfig.softAim && ClientAimMaster.enabled()) {
                PistolSoftAim.tick(client);
            } else {
                PistolSoftAim.clear();
            }

            // While aiming, drain queued use clicks so vanilla doesn't also process them.
            if (isAiming()) {
                while (client.field_1690.field_1904.method_1436()) {
                }
            }

            // Sneak + click fires the spear from the clicked hand if it has spear ammo.
            if (player.method_5715()) {
                int spearMask = 0;
                // With the right arm as main, attack maps to the off hand and use to the main
                // hand. Bits are 1 for main and 2 for off.
                if (attackJustPressed) spearMask |= spearMaskFor(player, attackHand(player));
                if (useJustPressed) spearMask |= spearMaskFor(player, useHand(player));
                if (spearMask != 0) {
                    if (ClientPlayNetworking.canSend(PistolSpearFirePayload.ID)) {
                        ClientPlayNetworking.send(new PistolSpearFirePayload(spearMask,
                                player.method_36455(), player.method_36454()));
                        // Spawn the visual locally at send time.
                        if ((spearMask & 1) != 0) PistolSpearVisual.spawn(player, class_1268.field_5808);
                        if ((spearMask & 2) != 0) PistolSpearVisual.spawn(player, class_1268.field_5810);
                    }
                    // This returns even if the channel can't send, so a sneak click that matched a
                    // spear never also fires a normal shot.
                    return;
                }
            }

            // A shot needs a fresh attack press while aiming.
            if (!attackJustPressed) return;

            int mask = 0;
            if (aimingMain) mask |= 1;
            if (aimingOff) mask |= 2;
            if (mask == 0) return;
            // A hooked side is dropped only when both hands hold pistols.
            mask = gateHookedSide(player, pistolInMain, pistolInOff, mask);
            if (mask == 0) return;
            // Minimum interval between volleys, counted in client ticks.
            int fireInterval = RoyalAttireConfig.effectivePistolFireIntervalTicks();
            // The sentinel check is needed because clientClock - Long.MIN_VALUE overflows to a
            // negative value and would block the first shot. Example: with an interval of 10 and
            // the last volley at tick 100, the next volley is allowed at tick 110.
            if (fireInterval > 0 && lastVolleyTick != Long.MIN_VALUE
                    && (clientClock - lastVolleyTick) < fireInterval) {
                return;
            }
            // Only accepted volleys restart the interval; blocked clicks don't push it back.
            lastVolleyTick = clientClock;
            if (mask == 3) {
                // Both hands: fire the right side now and queue the other side two ticks later.
                int rightBit = rightSideBit(player);
                sendFire(player, rightBit);
                // mask & ~rightBit leaves the other hand's bit: with the right arm as main, bit 1
                // fires now and bit 2 is queued. A new volley overwrites any shot still queued.
                queuedMask = mask & ~rightBit;
                queueTicks = 2;
            } else {
                sendFire(player, mask);
            }
            return;
        }
        stopAiming();
        PistolSoftAim.clear();
        queuedMask = 0;
    }
    /**
     * Predicts the shot animation for the firing hands when there is ammo, sends the fire packet,
     * then predicts an auto-reload.
     */
    private static void sendFire(class_1657 player, int mask) {
        // Keeps an empty mask from sending a packet.
        if (mask == 0) return;
        // The fire packet is sent with or without ammo; only the local shot animation depends on
        // it.
        if (hasAmmoFor(player, mask)) {
            for (class_1268 hand : class_1268.values()) {
                if ((mask & (1 << hand.ordinal())) != 0) {
                    PistolActionAnimation.predictShot(hand, player.method_5998(hand));
                }
            }
        }
        if (ClientPlayNetworking.canSend(PistolFirePayload.ID)) {
            ClientPlayNetworking.send(new PistolFirePayload(mask, PistolSoftAim.lockedTargetId()));
        }
        predictAutoReload(player, mask);
    }

    /**
     * Starts a local reload for firing hands with at most one round left (not in creative, not
     * already reloading) and tells the server; without reserve ammo, plays a dry fire instead if
     * a firing hand is already empty.
     */
    private static void predictAutoReload(class_1657 player, int mask) {
        // Creative players never get a predicted reload, and a reload already running is not
        // restarted.
        if (player.method_7337() || PistolActionAnimation.reloading()) return;
        int emptyMask = 0;
        int zeroMask = 0;
        for (class_1268 hand : class_1268.values()) {
            int bit = 1 << hand.ordinal();
            if ((mask & bit) != 0) {
                int ammo = RoyalAttire.getPistolTotalAmmo(player.method_5998(hand));
                // A hand at one round counts as emptied by the shot just sent. zeroMask marks
                // hands that were already empty.
                if (ammo <= 1) emptyMask |= bit;
                if (ammo <= 0) zeroMask |= bit;
            }
        }
        if (emptyMask == 0) return;
        // With no reserve ammo no reload can start. The dry fire plays only if a firing hand was
        // already at zero.
        if (!MauserRifleItem.hasReserveAmmo(player)) {
            if (zeroMask != 0) {
                PistolActionAnimation.playDryFireLocal(player);
            }
            return;
        }
        // The payload is sent only when the reload animation actually started.
        if (PistolActionAnimation.reload(player, emptyMask, true)) {
            if (ClientPlayNetworking.canSend(PistolReloadPayload.ID)) {
                ClientPlayNetworking.send(new PistolReloadPayload());
            }
        }
    }

    /** Whether any firing hand has loaded ammo, or else any ammo is in the inventory. */
    private static boolean hasAmmoFor(class_1657 player, int mask) {
        // Loaded ammo in a firing hand is enough. Otherwise, inventory ammo still lets the shot
        // animation play, since a reload can follow.
        for (class_1268 hand : class_1268.values()) {
            if ((mask & (1 << hand.ordinal())) != 0
                    && RoyalAttire.getPistolTotalAmmo(player.method_5998(hand)) > 0) return true;
        }
        return hasAmmo(player);
    }

    /** Any rifle ammo in the main inventory or offhand slot. */
    private static boolean hasAmmo(class_1657 player) {
        for (class_1799 stack : player.method_31548().field_7544) {
            if (MauserRifleItem.isAmmo(stack)) return true;
        }
        for (class_1799 stack : player.method_31548().field_7547) {
            if (MauserRifleItem.isAmmo(stack)) return true;
        }
        return false;
    }

    /** The right hand's bit under the current arm config. */
    private static int rightSideBit(class_1657 player) {
        // Bits follow hand ordinal: 1 is the main hand, 2 the off hand. With the right arm as
        // main, the right side is bit 1; otherwise it is bit 2.
        return player.method_6068() == class_1306.field_6183 ? 1 : 2;
    }

    /**
     * With pistols in both hands, clears the bit of the side whose grapple hook is in use; if both
     * hooks are in use the mask is left unchanged.
     */
    private static int gateHookedSide(class_1657 player, boolean pistolInMain, boolean pistolInOff, int mask) {
        if (!pistolInMain || !pistolInOff) return mask;
        int rightBit = rightSideBit(player);
        // 0x3 & ~rightBit gives the other bit: 1 -> 2, 2 -> 1.
        int leftBit = 0x3 & ~rightBit;
        boolean rightHooked = OdmHookState.hookInUse(true);
        boolean leftHooked = OdmHookState.hookInUse(false);
        if (rightHooked && leftHooked) return mask;
        if (rightHooked) mask &= ~rightBit;
        if (leftHooked) mask &= ~leftBit;
        return mask;
    }

    /** The hand the attack key maps to for the spear, per arm config. */
    private static class_1268 attackHand(class_1657 player) {
        return player.method_6068() == class_1306.field_6183 ? class_1268.field_5810 : class_1268.field_5808;
    }

    /** The hand the use key maps to for the spear — the other hand of {@link #attackHand}. */
    private static class_1268 useHand(class_1657 player) {
        return player.method_6068() == class_1306.field_6183 ? class_1268.field_5808 : class_1268.field_5810;
    }

    /** The hand's spear bit if it holds a Mauser with spear ammo, else 0. */
    private static int spearMaskFor(class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        if (stack.method_31574(RoyalAttire.MAUSER_RIFLE) && RoyalAttire.getQuadAmmo(stack) > 0) {
            // Same bit layout as the fire mask, so the spear payload and the visuals spawned at
            // send time agree.
            return (hand == class_1268.field_5808) ? 1 : 2;
        }
        return 0;
    }

    private static void stopAiming() {
        aimingMain = false;
        aimingOff = false;
    }

}
