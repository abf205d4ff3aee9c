package cn.ixvemex.royalattire.item;

import cn.ixvemex.royalattire.PistolReloadState;
import cn.ixvemex.royalattire.RoyalAttire;
import cn.ixvemex.royalattire.RoyalAttireConfig;
import cn.ixvemex.royalattire.TitanForm;
import cn.ixvemex.royalattire.entity.MauserBulletEntity;
import cn.ixvemex.royalattire.network.PistolFireShakePayload;

import java.lang.reflect.Constructor;
import java.util.List;
import java.util.function.LongSupplier;
import java.util.function.Predicate;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_7923;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Rifle item with GeckoLib animations, plus the server-side handlers for rifle shots,
 * thunder-spear throws and quick reloads from the inventory.
 */
public class MauserRifleItem extends class_1792 implements GeoItem {

    // 三个动画按需懒加载。
    private static volatile RawAnimation idleAnim;
    private static volatile RawAnimation shootAnim;
    private static volatile RawAnimation reloadAnim;
    private static final long SHOOT_WINDOW = 6L; // 开火后播放射击动画的 tick 数

    /**
     * Lazy creation with no lock: two threads may each build an animation, but both are built the
     * same way, so whichever write lands last does no harm.
     */
    private static RawAnimation idle() {
        RawAnimation a = idleAnim;
        if (a == null) { a = RawAnimation.begin().thenLoop("animation.los_gear.mauser_idle"); idleAnim = a; }
        return a;
    }

    private static RawAnimation shoot() {
        RawAnimation a = shootAnim;
        if (a == null) { a = RawAnimation.begin().thenPlay("animation.los_gear.mauser_shoot"); shootAnim = a; }
        return a;
    }

    private static RawAnimation reload() {
        RawAnimation a = reloadAnim;
        if (a == null) { a = RawAnimation.begin().thenPlay("animation.los_gear.mauser_reload"); reloadAnim = a; }
        return a;
    }

    // Hooks the client can install; the defaults report nothing.
    public static Predicate<class_1799> reloadCheck = s -> false;
    public static Predicate<class_1799> shotCheck = s -> false;
    public static LongSupplier tickProvider = () -> 0L;

    private volatile AnimatableInstanceCache cache;

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The third-person pose is re-chosen every frame by poseThirdPerson; the 1 is the
        // controller's transition length in ticks.
        controllers.add(new AnimationController<>(this, "mauser", 1, this::poseThirdPerson));
    }

    /** Third-person pose: reload, else shoot (hook or within SHOOT_WINDOW ticks of the last shot),
     *  else idle. */
    private PlayState poseThirdPerson(AnimationState<MauserRifleItem> state) {
        class_1799 stack = state.getData(DataTickets.ITEMSTACK);
        if (reloadCheck.test(stack)) return state.setAndContinue(reload());
        if (shotCheck.test(stack)) return state.setAndContinue(shoot());
        // Long.MIN_VALUE means the stack has never fired. It must be checked first, because now
        // minus Long.MIN_VALUE overflows to a negative number that would pass the window test.
        long last = stack.method_57825(RoyalAttire.PISTOL_LAST_SHOT, Long.MIN_VALUE);
        // Example: last shot at tick 100 shows the shoot pose up to tick 105 (5 < 6) and idle from
        // tick 106.
        if (last != Long.MIN_VALUE && tickProvider.getAsLong() - last < SHOOT_WINDOW) {
            return state.setAndContinue(shoot());
        }
        return state.setAndContinue(idle());
    }

    @Override
    public double getTick(Object object) {
        // Animation time follows the same hook as the shot window, so with the default hook both
        // stay at 0.
        return tickProvider.getAsLong();
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        AnimatableInstanceCache c = cache;
        if (c == null) { c = GeckoLibUtil.createInstanceCache(this); cache = c; }
        return c;
    }

    // Nominal range and bullet damage; the actual shot range comes from fireRange().
    public static final double RANGE = 128.0;
    public static final float DAMAGE = 7.0F;
    // Cooldown after a dry fire.
    private static final int EMPTY_COOLDOWN_TICKS = 8;

    // Camera shake strength sent to the shooter for a single shot.
    private static final float SINGLE_SHAKE = 0.35F;
    // Camera shake strength when both hands fired.
    private static final float DUAL_SHAKE = 0.5F;
    // Thunder spear launch speed.
    private static final float SPEAR_SPEED = 1.8F;

    public MauserRifleItem(class_1792.class_1793 settings) {
        super(settings);
        // Register for GeckoLib's synced animations; failures are ignored.
        try { GeoItem.registerSyncedAnimatable(this); } catch (Throwable ignored) {}
    }

    /** Fire range from the config. */
    public static double fireRange() {
        return RoyalAttireConfig.effectivePistolFireRange();
    }

    /** Holding the rifle never mines blocks. */
    @Override
    public boolean method_7885(class_2680 state, class_1937 world, class_2338 pos, class_1657 miner) {
        return false;
    }

    /**
     * Server-side fire handler. hand is a bit mask (1 = main hand, 2 = off hand); each selected hand
     * holding the rifle fires once if it is off cooldown and has a round. fireLockId is the client's
     * chosen lock target (negative = none). With nothing fired and no spare rounds it dry-clicks.
     */
    public static void tryFire(class_3218 world, class_3222 player, int hand, int fireLockId) {
        // No firing in titan form.
        if (TitanForm.isTitanShifted(player)) return;
        // 换弹中禁止射击。
        if (cn.ixvemex.royalattire.PistolReloadState.isReloading(player)) return;
        // The shot itself only requires the rifle item; the ammo check happens later in
        // consumeShot.
        boolean mainHasRifle = player.method_6047().method_31574(RoyalAttire.MAUSER_RIFLE);
        boolean offHasRifle = player.method_6079().method_31574(RoyalAttire.MAUSER_RIFLE);
        boolean fireMain = (hand & 1) != 0 && mainHasRifle;
        boolean fireOff = (hand & 2) != 0 && offHasRifle;
        if (!fireMain && !fireOff) return;

        // Per-hand fire-rate cap.
        int fireInterval = RoyalAttireConfig.effectivePistolFireIntervalTicks();
        long now = world.method_8510();
        // The cooldown is kept per stack through PISTOL_LAST_SHOT, so each hand is gated on its
        // own timer.
        if (fireMain && coolingDown(player.method_6047(), now, fireInterval)) fireMain = false;
        if (fireOff && coolingDown(player.method_6079(), now, fireInterval)) fireOff = false;
        if (!fireMain && !fireOff) return;

        int shots = 0;
        // Which hands fired this pull (1 = main, 2 = off-hand), sent along with the shake.
        int firedHands = 0;
        // Whether inventory cartridges were consumed (the inventory then needs a resync).
        boolean ammoMoved = false;
        if (fireMain) {
            // Inventory cartridge totals before and after each hand's turn decide whether the
            // inventory needs a resync.
            int before = totalAmmoOnPlayer(player);
            if (consumeShot(player, player.method_6047())) {
                fireShot(world, player, fireLockId);
                // This timestamp drives both the fire-rate cooldown and the third-person shoot
                // pose.
                player.method_6047().method_57379(RoyalAttire.PISTOL_LAST_SHOT, world.method_8510());
                shots++;
                firedHands |= 1;
            }
            ammoMoved |= totalAmmoOnPlayer(player) != before;
        }
        if (fireOff) {
            int before = totalAmmoOnPlayer(player);
            if (consumeShot(player, player.method_6079())) {
                fireShot(world, player, fireLockId);
                player.method_6079().method_57379(RoyalAttire.PISTOL_LAST_SHOT, world.method_8510());
                shots++;
                firedHands |= 2;
            }
            ammoMoved |= totalAmmoOnPlayer(player) != before;
        }
        // Nothing fired and no spare rounds: dry-click, gated by the rifle's cooldown.
        if (shots == 0 && !hasReserveAmmo(player) && !player.method_7357().method_7904(RoyalAttire.MAUSER_RIFLE)) {
            world.method_8396(player, player.method_24515(), RoyalAttire.DRY_FIRE_SOUND, class_3419.field_15248, 1f, 1f);
            player.method_7357().method_7906(RoyalAttire.MAUSER_RIFLE, EMPTY_COOLDOWN_TICKS);
        }

        // Start a reload when a hand that tried to fire is now empty.
        int fireMask = (fireMain && RoyalAttire.getPistolTotalAmmo(player.method_6047()) <= 0) ? 1 : 0;
        if (fireOff && RoyalAttire.getPistolTotalAmmo(player.method_6079()) <= 0) fireMask |= 2;
        if (fireMask != 0) {
            cn.ixvemex.royalattire.PistolReloadState.startFor(player);
        }
        // A reload may start even when nothing fired, but sound, resync and shake need at least
        // one shot.
        if (shots == 0) return;

        // Ammo moved → resync the inventory from the server.
        if (ammoMoved) player.field_7498.method_34252();
        // Gunshot broadcast to everyone nearby (null = no excluded player).
        world.method_8396(null, player.method_24515(), RoyalAttire.MAUSER_SHOOT_SOUND,
                class_3419.field_15248, 1.1f, 1.0f);
        // Camera shake for the shooter; stronger when both hands fired. firedHands tags the hands.
        ServerPlayNetworking.send(player, new PistolFireShakePayload(shots >= 2 ? DUAL_SHAKE : SINGLE_SHAKE, firedHands));
    }

    /**
     * Thunder-spear fire: each selected hand holding a pistol with spear ammo throws one spear
     * along the client's aim angles, spending one spear load.
     */
    public static void tryFireSpear(class_3218 world, class_3222 player, int hand, float xRot, float yRot) {
        if (TitanForm.isTitanShifted(player)) return;
        // 同上：换弹中拒绝投矛。
        if (cn.ixvemex.royalattire.PistolReloadState.isReloading(player)) return;
        // Spears accept any pistol, not only this rifle, and need at least one spear load.
        boolean fireMain = (hand & 1) != 0 && RoyalAttire.isPistol(player.method_6047())
                && RoyalAttire.getQuadAmmo(player.method_6047()) > 0;
        boolean fireOff = (hand & 2) != 0 && RoyalAttire.isPistol(player.method_6079())
                && RoyalAttire.getQuadAmmo(player.method_6079()) > 0;
        if (!fireMain && !fireOff) return;

        int shots = 0;
        if (fireMain) {
            class_1799 stack = player.method_6047();
            // A load is spent only when the spear actually spawned, so a failed reflective lookup
            // keeps the ammo.
            if (spawnThunderSpear(world, player, 1, xRot, yRot)) { spendOneSpear(stack); shots++; }
        }
        if (fireOff) {
            class_1799 stack = player.method_6079();
            if (spawnThunderSpear(world, player, -1, xRot, yRot)) { spendOneSpear(stack); shots++; }
        }
        if (shots == 0) return;

        // 刷新背包同步。
        player.field_7498.method_34252();
        // 投矛声：服务器广播。
        world.method_8396(null, player.method_24515(), class_3417.field_15013,
                class_3419.field_15248, 1.0f, 0.5f + player.method_59922().method_43057() * 0.1f);
    }

    /** Spends one spear load; once it falls to 0 the stack is handed to onPistolSpearSpent. */
    private static void spendOneSpear(class_1799 stack) {
        // A last load (1 → 0) goes to onPistolSpearSpent instead of being written back as 0.
        int left = RoyalAttire.getQuadAmmo(stack) - 1;
        if (left <= 0) RoyalAttire.onPistolSpearSpent(stack);
        else RoyalAttire.setQuadAmmo(stack, left);
    }

    // 持手投矛：原点向持枪手一侧偏移，沿客户端视角方向以 SPEAR_SPEED 发射。
    private static boolean spawnThunderSpear(class_3218 world, class_1657 player, int sideSign, float xRot, float yRot) {
        // Yaw 0 and pitch 0 give direction (0, 0, 1). Pitch 90 gives (0, -1, 0), straight down.
        float clampedPitch = class_3532.method_15363(xRot, -90f, 90f);
        double pr = Math.toRadians(clampedPitch), yr = Math.toRadians(yRot);
        class_243 dir = new class_243(-Math.sin(yr) * Math.cos(pr),
                -Math.sin(pr),
                Math.cos(yr) * Math.cos(pr)).method_1029();
        // dir × up: facing (0, 0, 1) gives right = (-1, 0, 0). Looking straight up or down the
        // cross product is near zero, and the zero vector removes the side offset.
        class_243 right = dir.method_1036(new class_243(0, 1, 0));
        if (right.method_1027() < 1.0E-6) right = class_243.field_1353; else right = right.method_1029();
        // sideSign：main=+1，off=-1（双持镜像），侧移 0.4 格。
        double sideOffset = 0.4 * sideSign;
        double sx = player.method_23317() + right.field_1352 * sideOffset;
        // Spawns 0.9 blocks above the feet, plus the sideways shift.
        double sy = player.method_23318() + 0.9 + right.field_1351 * sideOffset;
        double sz = player.method_23321() + right.field_1350 * sideOffset;
        // 反射建 daot 实体：缺失时仅跳过发射。
        class_1297 spear = createThunderSpear(world, player);
        if (spear == null) return false;
        spear.method_5814(sx, sy, sz);
        spear.method_18799(dir.method_1021(SPEAR_SPEED));
        world.method_8649(spear);
        return true;
    }

    // 反射创建失败时降级为"本次发射取消"，不崩服务器。
    private static class_1297 createThunderSpear(class_3218 world, class_1657 player) {
        try {
            // Looked up by name at each throw, so this item does not depend on that class at load
            // time.
            Class<?> spearClass = Class.forName("daot.ThunderSpearEntity");
            Constructor<?> ctor = spearClass.getConstructor(class_1937.class, class_1309.class);
            Object spear = ctor.newInstance(world, player);
            return spear instanceof class_1297 e ? e : null;
        } catch (ReflectiveOperationException | LinkageError e) {
            RoyalAttire.LOGGER.warn("[quad] 无法生成原模组雷枪实体，手枪雷枪发射跳过：{}", e.toString());
            return null;
        }
    }

    /**
     * One shot from the eye along the look vector; with a valid lock target the bullet is aimed at
     * the target's aim point instead (an invalid lock id resolves to null → free fire).
     */
    private static void fireShot(class_3218 world, class_1657 player, int fireLockId) {
        double range = fireRange();
        class_243 eye = player.method_5836(1f);
        class_243 dir = player.method_5828(1f);
        class_1309 lockTarget = resolveLockTarget(world, player, fireLockId, eye, range);
        if (lockTarget != null) {
            class_243 to = lockAimPoint(lockTarget).method_1020(eye);
            double len = to.method_1033();
            // Skips normalising when the aim point nearly coincides with the eye, which avoids
            // dividing by almost zero. The look vector is kept instead.
            if (len > 1.0E-3) dir = to.method_1021(1.0 / len);
        }
        world.method_8649(new MauserBulletEntity(world, player, eye, dir, range, DAMAGE));
    }

    /**
     * Re-validate the client's chosen lock target: must be a living entity that is alive, not the
     * shooter, not a spectator, hittable, not the shooter's ridden mount, within range and not
     * obstructed by a block. Any failure → null → a free shot along the crosshair.
     */
    private static class_1309 resolveLockTarget(class_3218 world, class_1657 player,
                                                int fireLockId, class_243 eye, double range) {
        // A negative id means the client sent no lock.
        if (fireLockId < 0) return null;
        class_1297 e = world.method_8469(fireLockId);
        if (!(e instanceof class_1309 target) || e == player || !target.method_5805()
                || target.method_7325() || !target.method_5863()
                || TitanForm.isRiddenMount(player, target)) return null;
        class_243 aim = lockAimPoint(target);
        double dist = eye.method_1022(aim);
        if (dist > range) return null;
        class_3965 block = world.method_17742(new class_3959(eye, aim,
                class_3959.class_3960.field_17558, class_3959.class_242.field_1348, player));
        // A block hit counts only if it is more than 0.5 short of the target. Example: target at
        // 20, a hit at 19.6 keeps the lock and a hit at 19.4 drops it.
        if (block.method_17783() != class_239.class_240.field_1333 && eye.method_1022(block.method_17784()) < dist - 0.5) {
            return null;
        }
        return target;
    }

    /** Lock aim point: bounding-box centre, raised by 15% of the entity height. */
    private static class_243 lockAimPoint(class_1309 target) {
        // Example: height 1.8 puts the aim point 0.27 above the box centre.
        return target.method_5829().method_1005().method_1031(0, target.method_17682() * 0.15, 0);
    }

    /**
     * Consume one round from the given gun: the chamber first, then the magazine.
     * Returns whether a round was available.
     */
    private static boolean consumeShot(class_3222 player, class_1799 gun) {
        // Creative never spends a round; an empty magazine or chamber is refilled so the gun
        // always reads loaded.
        if (player.method_7337()) {
            // 创造：弹匣打空时补满 10 发，膛内永远装填。
            if (RoyalAttire.getPistolAmmo(gun) <= 0) RoyalAttire.setPistolAmmo(gun, RoyalAttire.PISTOL_MAG_SIZE);
            if (RoyalAttire.getPistolChambered(gun) <= 0) RoyalAttire.setPistolChambered(gun, 1);
            return true;
        }
        // The chamber round goes first; the magazine is drawn only once the chamber is empty.
        if (RoyalAttire.getPistolChambered(gun) > 0) {
            RoyalAttire.setPistolChambered(gun, 0);
            return true;
        }
        int mag = RoyalAttire.getPistolAmmo(gun);
        if (mag <= 0) return false;
        RoyalAttire.setPistolAmmo(gun, mag - 1);
        return true;
    }

    /** True while the given gun's last shot was fewer than intervalTicks ticks ago. */
    private static boolean coolingDown(class_1799 gun, long now, int intervalTicks) {
        // An interval of 0 or less turns off the rate limit.
        if (intervalTicks <= 0) return false;
        // A stack with no recorded shot is never cooling down. Example: last 100, interval 10,
        // tick 109 is blocked and tick 110 may fire.
        Long last = gun.method_57824(RoyalAttire.PISTOL_LAST_SHOT);
        return last != null && now - last < intervalTicks;
    }

    /**
     * Quick reload from the inventory: draw 1 into the chamber if empty, then fill the magazine up
     * to 10. Returns whether anything was loaded.
     */
    public static boolean refillHand(class_3222 player, class_1799 gun) {
        if (!gun.method_31574(RoyalAttire.MAUSER_RIFLE)) return false;
        boolean moved = false;
        // The chamber is set only when exactly one cartridge came out of the inventory.
        if (RoyalAttire.getPistolChambered(gun) <= 0 && takeAmmoFromInventory(player, 1) == 1) {
            RoyalAttire.setPistolChambered(gun, 1);
            moved = true;
        }
        int mag = RoyalAttire.getPistolAmmo(gun);
        // Magazine capacity is 10; with the chamber that makes the 11 shown in the tooltip.
        if (mag < RoyalAttire.PISTOL_MAG_SIZE) {
            int got = takeAmmoFromInventory(player, RoyalAttire.PISTOL_MAG_SIZE - mag);
            if (got > 0) {
                RoyalAttire.setPistolAmmo(gun, mag + got);
                moved = true;
            }
        }
        return moved;
    }

    /** Take up to want cartridges from the inventory and return the count taken: the off-hand slot
     *  first, then the main inventory. */
    private static int takeAmmoFromInventory(class_1657 player, int want) {
        class_1661 inv = player.method_31548();
        int taken = 0;
        // The off-hand list is drained before the main inventory. drainAmmo is capped at want -
        // taken, so taken never exceeds want.
        for (class_1799 stack : inv.field_7544) {
            taken += drainAmmo(stack, want - taken);
            if (taken >= want) return taken;
        }
        for (class_1799 stack : inv.field_7547) {
            taken += drainAmmo(stack, want - taken);
            if (taken >= want) return taken;
        }
        return taken;
    }

    /** Consume up to want cartridges from one stack by reducing its count directly. */
    private static int drainAmmo(class_1799 stack, int want) {
        if (want <= 0 || !isAmmo(stack)) return 0;
        int take = Math.min(stack.method_7947(), want);
        // Shrinks the inventory stack in place; a fully drained stack turns empty.
        stack.method_7934(take);
        return take;
    }

    private static int totalAmmoOnPlayer(class_1657 player) {
        class_1661 inv = player.method_31548();
        int total = 0;
        // Only the off-hand and main inventory lists are counted, matching where
        // takeAmmoFromInventory draws from.
        for (class_1799 stack : inv.field_7544) if (isAmmo(stack)) total += stack.method_7947();
        for (class_1799 stack : inv.field_7547) if (isAmmo(stack)) total += stack.method_7947();
        return total;
    }

    /** Whether the player carries any spare cartridges (the loaded gun not counted). */
    public static boolean hasReserveAmmo(class_1657 player) {
        return totalAmmoOnPlayer(player) > 0;
    }

    /** Whether this is a rifle cartridge: our MAUSER_CARTRIDGE or dannys-aot's apg_cartridge. */
    public static boolean isAmmo(class_1799 s) {
        if (s.method_7960()) return false;
        if (s.method_31574(RoyalAttire.MAUSER_CARTRIDGE)) return true;
        class_2960 id = class_7923.field_41178.method_10221(s.method_7909());
        // The foreign cartridge is matched by registry id, so that mod does not have to be loaded.
        return id != null && id.method_12836().equals("dannys-aot") && id.method_12832().equals("apg_cartridge");
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        int ammoNow = RoyalAttire.getPistolTotalAmmo(stack);
        // Empty, 1–3 rounds, and more than 3 each get their own colour.
        class_124 ammoColor = ammoNow <= 0 ? class_124.field_1061
                : ammoNow <= 3 ? class_124.field_1065 : class_124.field_1080;
        tooltip.add(class_2561.method_43469("tooltip.los_gear.mauser_rifle.ammo",
                ammoNow, RoyalAttire.PISTOL_TOTAL_CAPACITY)
                .method_27692(ammoColor));
        // Spear readout: cap 4 while loaded with non-plain spears, otherwise 1.
        int spearNow = RoyalAttire.getQuadAmmo(stack);
        int spearCap = (spearNow > 0 && !RoyalAttire.hasPlainSpear(stack))
                ? RoyalAttire.QUAD_SPEAR_MAX_AMMO : 1;
        tooltip.add(class_2561.method_43469("tooltip.los_gear.mauser_rifle.spear",
                spearNow, spearCap).method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43471("tooltip.los_gear.mauser_rifle.hint").method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43471("tooltip.los_gear.mauser_rifle.titan").method_27692(class_124.field_1063));
    }
}
