/*
 * Drives the pistol through the server. Fire and reload requests arrive as encoded payloads
 * through Game.fromClient, the server's replies are read back with Game.sentTo, and ticking
 * advances cooldowns, reloads and bullet flight. Each shooter gets its own X position, faces +Z,
 * and holds a fresh MAUSER_RIFLE stack, which starts with 1 round chambered and 10 in the
 * magazine. The tests cover the fire cooldown, dry fire, reloading from cartridges with drops
 * blocked, cancelling a reload, damage falloff, a block stopping the bullet, a titan-shifted
 * shooter, and armour piercing.
 */
package cn.ixvemex.royalattire;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.ixvemex.royalattire.entity.MauserBulletEntity;
import cn.ixvemex.royalattire.network.PistolAimSyncPayload;
import cn.ixvemex.royalattire.network.PistolAimUpdatePayload;
import cn.ixvemex.royalattire.network.PistolFirePayload;
import cn.ixvemex.royalattire.network.PistolFireShakePayload;
import cn.ixvemex.royalattire.network.PistolReloadPayload;
import cn.ixvemex.royalattire.network.PistolReloadResultPayload;

import daot.TitanEntity;

import net.minecraft.class_1268;
import net.minecraft.class_1304;
import net.minecraft.class_1713;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

/** J7-J9: the pistol fires, its bullet hits, and it reloads, on the server. */
class PistolTest {
    /**
     * This counter is shared across tests and raised before each use, so the first shooter stands
     * at X 1100 and each later one 100 further along. This keeps each test's bullets away from
     * other tests' players.
     */
    private static int nextX = 1000;

    /** A shooter at a place of its own, facing +Z, with a full pistol in the main hand. */
    private static class_3222 shooter(String name) {
        class_3222 p = Game.join(name);
        p.method_5814(nextX += 100, 0, 0);
        p.method_6122(class_1268.field_5808, new class_1799(RoyalAttire.MAUSER_RIFLE));
        return p;
    }

    private static long bullets(class_3218 world) {
        // Bullets are counted across the whole shared world, so tests compare before and after
        // rather than absolute counts.
        return world.entities().stream().filter(e -> e instanceof MauserBulletEntity).count();
    }

    private static boolean played(class_1937 world, Object sound) {
        // Sounds are compared by identity against the world's recorded sounds.
        return world.sounds.stream().anyMatch(s -> s.sound() == sound);
    }

    @Test
    void firingSpendsTheChamberThenTheMagazineWithACooldown() {
        class_3222 p = shooter("Gunner");
        class_3218 world = p.method_51469();
        long before = bullets(world);
        Game.fromClient(p, new PistolFirePayload(PistolFirePayload.HAND_MAIN, -1));
        class_1799 gun = p.method_6047();
        // The first shot spends the chambered round: the chamber goes from 1 to 0 while the
        // magazine stays at 10.
        assertEquals(0, RoyalAttire.getPistolChambered(gun));
        assertEquals(10, RoyalAttire.getPistolAmmo(gun));
        assertEquals(before + 1, bullets(world));
        assertTrue(played(world, RoyalAttire.MAUSER_SHOOT_SOUND));
        // The shake payload sent back has handMask 1 for this main-hand shot.
        assertEquals(1, Game.sentTo(p, PistolFireShakePayload.ID).get(0).handMask());

        // within the fire interval the hand is cooling down
        Game.fromClient(p, new PistolFirePayload(PistolFirePayload.HAND_MAIN, -1));
        // The second request, made within the interval, is refused, so the magazine count is
        // unchanged.
        assertEquals(10, RoyalAttire.getPistolAmmo(gun));
        // Waiting exactly the configured interval is enough; the next shot then draws on the
        // magazine, taking it from 10 to 9.
        Game.tick(RoyalAttireConfig.effectivePistolFireIntervalTicks());
        Game.fromClient(p, new PistolFirePayload(PistolFirePayload.HAND_MAIN, -1));
        assertEquals(9, RoyalAttire.getPistolAmmo(gun));
    }

    @Test
    void anEmptyPistolDryFiresAndReloadsFromCartridges() {
        class_3222 p = shooter("Reloader");
        class_1799 gun = p.method_6047();
        // With both the chamber and the magazine empty, a fire request becomes a dry fire.
        RoyalAttire.setPistolChambered(gun, 0);
        RoyalAttire.setPistolAmmo(gun, 0);
        Game.fromClient(p, new PistolFirePayload(PistolFirePayload.HAND_MAIN, -1));
        assertTrue(played(p.method_37908(), RoyalAttire.DRY_FIRE_SOUND));
        // no cartridges: no reload
        assertFalse(PistolReloadState.isReloading(p));

        // Eight cartridges go in inventory slot 5, the slot checked later for the blocked drop and
        // for being used up.
        p.method_31548().method_5447(5, new class_1799(RoyalAttire.MAUSER_CARTRIDGE, 8));
        Game.fromClient(p, new PistolReloadPayload());
        // The first reload result reply reports that the reload was accepted.
        assertTrue(Game.sentTo(p, PistolReloadResultPayload.ID).get(0).accepted());
        assertTrue(PistolReloadState.isReloading(p));
        // dropping is blocked while reloading, by Q and by a throw in a screen
        assertTrue(p.method_31548().method_7378(true).method_7960());
        // 4 + 5 is the screen slot index this test uses for inventory slot 5. The count staying at
        // 8 shows the throw was refused.
        p.field_7498.method_7593(4 + 5, 1, class_1713.field_7795, p);
        assertEquals(8, p.method_31548().method_5438(5).method_7947());

        // Waiting one tick past the configured reload time ensures the reload has finished.
        Game.tick(RoyalAttireConfig.effectivePistolReloadTicks() + 1);
        assertFalse(PistolReloadState.isReloading(p));
        // The eight cartridges give 1 to the chamber and 7 to the magazine, leaving slot 5 empty.
        assertEquals(1, RoyalAttire.getPistolChambered(gun));
        assertEquals(7, RoyalAttire.getPistolAmmo(gun));
        assertTrue(p.method_31548().method_5438(5).method_7960());
    }

    @Test
    void swappingHandsCancelsTheReload() {
        class_3222 p = shooter("Swapper");
        RoyalAttire.setPistolAmmo(p.method_6047(), 3);
        p.method_31548().method_5447(5, new class_1799(RoyalAttire.MAUSER_CARTRIDGE, 8));
        Game.fromClient(p, new PistolReloadPayload());
        assertTrue(PistolReloadState.isReloading(p));
        // Putting a different stack in field_6173 and ticking once ends the reload.
        p.method_5673(class_1304.field_6173, new class_1799(RoyalAttire.MAUSER_CARTRIDGE));
        Game.tick(1);
        assertFalse(PistolReloadState.isReloading(p));
        // Index 1 is the second result reply. The first accepted the reload; this one reports it
        // was not accepted.
        assertFalse(Game.sentTo(p, PistolReloadResultPayload.ID).get(1).accepted());
    }

    @Test
    void theBulletHitsWithFalloffCreditsTheShooterAndSkipsItsMount() {
        class_3222 p = shooter("Marksman");
        class_3222 target = Game.join("Target");
        // The target stands 60 blocks ahead on +Z at the shooter's X. The mount stands 2 blocks
        // ahead, in the bullet's path.
        target.method_5814(p.method_23317(), 0, 60);
        class_3222 mount = Game.join("Mount");
        mount.method_5814(p.method_23317(), 0, 2);
        p.method_5804(mount);
        Game.fromClient(p, new PistolFirePayload(PistolFirePayload.HAND_MAIN, -1));
        // Five ticks of flight are enough for the bullet to reach the target here.
        Game.tick(5);
        assertEquals(20.0f, mount.method_6032());
        // The recorded attacker is the shooter, so the hit is credited to it.
        assertSame(p, target.method_6081().method_5529());
        // The distance given to the falloff is the target's Z of 60, less 0.3, less field_1350 of
        // the shooter's method_33571 position.
        float expected = MauserBulletEntity.calculateDistanceDamage(7.0f, (float) (60 - 0.3 - p.method_33571().field_1350));
        assertEquals(20.0f - expected, target.method_6032(), 0.01f);
        assertTrue(expected < 7.0f);
        // Damage is a full 7 at 50 blocks and half, 3.5, at 86. The target at about 60 lies
        // between these, which is why expected is below 7.
        assertEquals(7.0f, MauserBulletEntity.calculateDistanceDamage(7.0f, 50.0f));
        assertEquals(3.5f, MauserBulletEntity.calculateDistanceDamage(7.0f, 86.0f));
    }

    @Test
    void aBlockNearerThanTheTargetStopsTheBullet() {
        class_3222 p = shooter("Blocked");
        class_3222 target = Game.join("Behind");
        target.method_5814(p.method_23317(), 0, 20);
        // A block from class_2246.field_10340 is placed at Z 10 in the shooter's column, halfway
        // to the target at Z 20. The target keeping 20 health afterwards shows the bullet stopped
        // at the block.
        p.method_37908().method_8652(new class_2338((int) Math.floor(p.method_23317()), 1, 10), class_2246.field_10340.method_9564(), 3);
        Game.fromClient(p, new PistolFirePayload(PistolFirePayload.HAND_MAIN, -1));
        Game.tick(3);
        assertEquals(20.0f, target.method_6032());
    }

    @Test
    void aTitanShiftedPlayerNeitherFiresNorShowsAim() {
        class_3222 p = shooter("Shifter");
        class_3222 viewer = Game.join("Onlooker");
        viewer.method_5814(p.method_23317() + 2, 0, 0);
        // The titan records the shooter as its shifter through method_5667, and the shooter then
        // rides it before both requests are sent.
        TitanEntity titan = TitanEntity.TYPE.method_5883(p.method_51469());
        titan.setShifter(p.method_5667());
        p.method_51469().method_8649(titan);
        p.method_5804(titan);
        Game.fromClient(p, new PistolFirePayload(PistolFirePayload.HAND_MAIN, -1));
        Game.fromClient(p, new PistolAimUpdatePayload(true, true));
        // The shooter dismounts and the titan is removed before the assertions, so the cleanup
        // happens even if a check fails.
        p.method_5848();
        titan.method_31472();
        // The chamber still holding 1 shows the fire request spent nothing.
        assertEquals(1, RoyalAttire.getPistolChambered(p.method_6047()));
        PistolAimSyncPayload sync = Game.sentTo(viewer, PistolAimSyncPayload.ID).get(0);
        // The onlooker 2 blocks away is sent an aim sync with neither hand aiming, even though the
        // update asked for both.
        assertFalse(sync.mainAiming() || sync.offAiming());
    }

    @Test
    void theBulletPiercesTheTargetsArmourOnce() {
        class_3222 p = shooter("Piercer");
        class_3222 target = Game.join("Armoured");
        target.method_5814(p.method_23317(), 0, 10);
        target.method_5673(class_1304.field_6174, new class_1799(RoyalAttire.ROYAL_TRENCH_COAT));
        Game.fromClient(p, new PistolFirePayload(PistolFirePayload.HAND_MAIN, -1));
        Game.tick(3);
        // armour 6 counts as 4.8, toughness 0.5 stays: 7 * (1 - (4.8 - 7 / 2.125) / 25)
        float pierced = MauserBulletEntity.calculateArmorPiercingDamage(7.0f, target, target.method_6081());
        // 7 / 2.125 ≈ 3.29, and 4.8 − 3.29 ≈ 1.51, which divided by 25 is about 0.060. So the
        // damage is 7 × 0.940 ≈ 6.58.
        assertEquals(6.58f, pierced, 0.01f);
        // Health falls by exactly one pierced hit, to about 13.42, within 1e-4, so the armour was
        // pierced only once.
        assertEquals(20.0f - pierced, target.method_6032(), 1.0e-4f);
    }
}
