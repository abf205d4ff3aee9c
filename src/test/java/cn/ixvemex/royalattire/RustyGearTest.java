/*
 * Checks rusty ODM gear mounted in daot's harness: the stage thresholds and tooltip, the ultrahard
 * steel anvil repair, server-side blade reload delays and jams, then the client's hook snap, boost
 * skip, slower extension, shorter reach and hook jam. All tests share one client and its server
 * player me, and client-side state is read only after a client.tick(). Rolls are pinned by seeding
 * a Random with LOW_ROLLS, either the player's own or RustyHookSnap's private static one. takeOff
 * runs after each test because hook, tracker and worn-item state outlive it.
 */
package cn.ixvemex.royalattire;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.ixvemex.royalattire.client.RustyOdmSyncState;
import cn.ixvemex.royalattire.item.OdmGearItem;
import cn.ixvemex.royalattire.item.RustyOdmStage;
import cn.ixvemex.royalattire.network.RustyBoostSkipPayload;
import cn.ixvemex.royalattire.network.RustyHookSnapPayload;

import daot.BladeItem;
import daot.DannysAot;
import daot.HookPoint;
import daot.ODMTickHandler;
import daot.OdmHarness;
import daot.ServerHookTracker;
import daot.network.ModNetworking;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.class_1268;
import net.minecraft.class_1304;
import net.minecraft.class_1706;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2394;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_5250;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** J15: rusty ODM gear (max damage 225) worn in daot's harness, on the server and the client. */
class RustyGearTest {
    /** A seed whose first six floats all fall below 0.15, so every rusty roll drawn from it hits. */
    private static final long LOW_ROLLS = 144023L;

    /**
     * me is the serverPlayer behind the client's method_1562() connection, so server-side calls
     * and client reads reach the same player.
     */
    private final class_310 client = Game.client();
    private final class_3222 me = client.method_1562().serverPlayer;

    /**
     * A fresh stack per call, damaged by method_7974; damage d leaves 225 - d, so rusty(151) has
     * 74 left.
     */
    private static class_1799 rusty(int damage) {
        class_1799 gear = new class_1799(RoyalAttire.RUSTY_ODM_GEAR);
        gear.method_7974(damage);
        return gear;
    }

    /** The player wears rusty gear of that damage mounted in daot's harness. */
    private static class_3222 wear(class_3222 p, int damage) {
        class_1799 harness = new class_1799(DannysAot.ODM_HARNESS);
        OdmHarness.setGear(harness, rusty(damage));
        p.method_5673(class_1304.field_6172, harness);
        return p;
    }

    /** A player in rusty gear with an empty blade in the main hand and two ultrahard steel ingots. */
    private static class_3222 swordsman(String name, int damage) {
        class_3222 p = wear(Game.join(name), damage);
        p.method_6122(class_1268.field_5808, new class_1799(DannysAot.BLADE));
        // Slot 5 holds the ingots a reload spends, so tests read its count to see whether one was
        // taken.
        p.method_31548().method_5447(5, new class_1799(DannysAot.ULTRAHARD_STEEL_INGOT, 2));
        return p;
    }

    private static void leave(class_3222 p) {
        // Removes the joined player through method_3760().method_14611 so it does not stay for the
        // next test.
        p.method_5682().method_3760().method_14611(p);
    }

    private static List<String> keys(List<class_2561> lines) {
        // Casts each line to class_5250 and reads key(), so checks match keys, not rendered text;
        // a line of another type throws ClassCastException.
        return lines.stream().map(t -> ((class_5250) t).key()).toList();
    }

    @AfterEach
    void takeOff() {
        ODMTickHandler.getLeftHook().release();
        ODMTickHandler.getRightHook().release();
        ServerHookTracker.release(me.method_5667());
        me.method_5673(class_1304.field_6172, class_1799.field_8037);
        client.tick();
    }

    @Test
    void theStageFollowsDurabilityAndShowsInTheTooltip() {
        // more than 66% left is mild, more than 33% moderate, the rest severe
        assertEquals(RustyOdmStage.MILD, RustyOdmStage.of(rusty(76)));
        // 77 leaves 148/225 ≈ 65.8%, just under the mild line that 76 (149/225 ≈ 66.2%) clears.
        assertEquals(RustyOdmStage.MODERATE, RustyOdmStage.of(rusty(77)));
        assertEquals(RustyOdmStage.MODERATE, RustyOdmStage.of(rusty(150)));
        // 150 leaves 75/225 = 33.3%, still moderate; 151 leaves 74/225 ≈ 32.9%.
        assertEquals(RustyOdmStage.SEVERE, RustyOdmStage.of(rusty(151)));
        List<class_2561> lines = new ArrayList<>();
        class_1799 gear = rusty(151);
        gear.method_7909().method_7851(gear, class_1792.class_9635.field_51353, lines, class_1836.field_41070);
        // The key list is the failure message, so a miss shows what the tooltip held.
        assertTrue(keys(lines).contains("tooltip.los_gear.rusty_odm_gear.stage.severe"), keys(lines).toString());
    }

    @Test
    void ultrahardSteelRepairsAQuarterForOneLevelAndOneIngot() {
        class_3222 p = Game.join("Smith");
        // field_7520 starts at 5 so the one-level cost shows as a drop to 4.
        p.field_7520 = 5;
        class_1706 anvil = new class_1706(p);
        anvil.method_7611(0).method_7673(rusty(200));
        anvil.method_7611(1).method_7673(new class_1799(DannysAot.ULTRAHARD_STEEL_INGOT, 3));
        assertEquals(1, anvil.method_17389());
        // 225 / 4 = 56.25 rounds up to 57, so 200 damage falls to 143; only one of the three
        // ingots is spent.
        class_1799 out = anvil.takeOutput();
        assertEquals(200 - 57, out.method_7919()); // a quarter of 225, rounded up
        assertEquals(4, p.field_7520);
        assertEquals(2, anvil.method_7611(1).method_7677().method_7947());
    }

    @Test
    void theSteelRepairStopsAtNoDamageAndSkipsUndamagedGearAndRenames() {
        class_1706 anvil = new class_1706(Game.join("Smith2"));
        anvil.method_7611(1).method_7673(new class_1799(DannysAot.ULTRAHARD_STEEL_INGOT, 3));
        // Undamaged gear gives no result in slot 2 even with ingots in place.
        anvil.method_7611(0).method_7673(rusty(0));
        assertTrue(anvil.method_7611(2).method_7677().method_7960());
        // Replacing slot 0 recomputes the result: 40 minus 57 stops at 0, still at cost 1.
        anvil.method_7611(0).method_7673(rusty(40));
        assertEquals(0, anvil.method_7611(2).method_7677().method_7919());
        assertEquals(1, anvil.method_17389());
        anvil.method_7625("Old Gear");
        // left to the vanilla anvil, which takes iron for this gear
        assertTrue(anvil.method_7611(2).method_7677().method_7960());
    }

    @Test
    void moderateRustDelaysTheBladeReload() {
        class_3222 p = swordsman("Delayed", 100);
        // daot's reload handler is called directly; damage 100 leaves 125/225 ≈ 55.6%, moderate,
        // so the blade stays empty for now.
        ModNetworking.handleBladeReload(p);
        assertFalse(BladeItem.isLoaded(p.method_6047()));
        // 60 ticks times the wear (100 / 225), at most 40
        Game.tick(25);
        // 60 × 100 / 225 ≈ 26.7: still empty after 25 ticks, loaded once the 26th has run.
        assertFalse(BladeItem.isLoaded(p.method_6047()));
        Game.tick(1);
        assertTrue(BladeItem.isLoaded(p.method_6047()));
        assertEquals(1, p.method_31548().method_5438(5).method_7947());
        assertTrue(keys(p.messages).contains("message.los_gear.rusty_odm_gear.blade_delaying"));
        leave(p);
    }

    @Test
    void severeRustJamsTheBladeReload() {
        class_3222 p = swordsman("Jammed", 200);
        ModNetworking.handleBladeReload(p);
        // 41 ticks are past the 40-tick cap on any delay, so an empty blade now means a jam, which
        // keeps both ingots.
        Game.tick(41);
        assertFalse(BladeItem.isLoaded(p.method_6047()));
        assertEquals(2, p.method_31548().method_5438(5).method_7947());
        // The jam key ends in a number, so a pattern is matched instead of one fixed key.
        assertTrue(keys(p.messages).stream().anyMatch(k -> k.matches("message\\.los_gear\\.rusty_odm_gear\\.blade_jammed\\.\\d+")));
        leave(p);
    }

    @Test
    void onlyModerateRustDelaysAndPuttingTheBladeAwayCallsTheDelayOff() {
        // Damage 76 is mild, so the blade loads at once without a tick.
        class_3222 mild = swordsman("Mild", 76);
        ModNetworking.handleBladeReload(mild);
        assertTrue(BladeItem.isLoaded(mild.method_6047()));

        class_3222 p = swordsman("Stowed", 150);
        // The stack is kept because the main hand is emptied below and it must still be checked.
        class_1799 blade = p.method_6047();
        ModNetworking.handleBladeReload(p);
        assertTrue(RustyBladeEquipDelay.isPending(p));
        p.method_6122(class_1268.field_5808, class_1799.field_8037);
        Game.tick(1);
        assertFalse(RustyBladeEquipDelay.isPending(p));
        // 40 ticks cover the longest delay; the stowed blade stays empty and both ingots remain.
        Game.tick(40);
        assertFalse(BladeItem.isLoaded(blade));
        assertEquals(2, p.method_31548().method_5438(5).method_7947());
        leave(mild);
        leave(p);
    }

    @Test
    void aHookSnapRollSnapsTheClientsHook() throws ReflectiveOperationException {
        wear(me, 200);
        client.tick();
        HookPoint left = ODMTickHandler.getLeftHook(), right = ODMTickHandler.getRightHook();
        // Both hooks are forced active at the player's position offset by (0, 10, 10), and me is
        // marked hooked on the server.
        for (HookPoint hook : List.of(left, right)) {
            hook.active = true;
            hook.position = client.field_1724.method_19538().method_1031(0, 10, 10);
        }
        ServerHookTracker.attach(me.method_5667());
        // RANDOM is private static in RustyHookSnap, so reflection reseeds it; the seed stays set
        // for any later test in the same run.
        var random = RustyHookSnap.class.getDeclaredField("RANDOM");
        random.setAccessible(true);
        ((Random) random.get(null)).setSeed(LOW_ROLLS);
        // the first check records the hook, the next one rolls
        Game.tick(40);
        List<RustyHookSnapPayload> snaps = Game.sentTo(me, RustyHookSnapPayload.ID);
        // One snap payload means one hook snaps, chosen by preferRight, while the other stays
        // attached.
        assertEquals(1, snaps.size());
        assertTrue(keys(me.messages).stream().anyMatch(k -> k.startsWith("message.los_gear.rusty_odm_gear.hook_snapped.")));
        client.tick();
        HookPoint snapped = snaps.get(0).preferRight() ? right : left;
        HookPoint kept = snapped == right ? left : right;
        assertTrue(snapped.isRetracting && !snapped.active);
        assertTrue(kept.active);
    }

    @Test
    void aSkippedBoostReachesTheClientAndTheBoostMixinsActOnIt() {
        wear(me, 200);
        client.tick();
        // Seeding me's random makes the server's next skip roll hit; the newest
        // RustyBoostSkipPayload decides the client state.
        me.method_59922().method_43052(LOW_ROLLS);
        Game.tick(1);
        List<RustyBoostSkipPayload> rolls = Game.sentTo(me, RustyBoostSkipPayload.ID);
        assertTrue(rolls.get(rolls.size() - 1).skip());
        assertTrue(RustyOdmSyncState.isSkipActive());
        // no stage bonus while skipping, and 0.5 more gas per tick: (2.5 + 0.5) x 10
        assertEquals(1.0 / 1.2, ODMTickHandler.getBoostPullMultiplier(), 1e-9);
        assertEquals(30, ODMTickHandler.getGasConsumptionBoost());
        List<class_2394> particles = client.field_1687.particles;
        int before = particles.size();
        // The client player's random is seeded too, so exactly one field_11237 particle is added.
        client.field_1724.method_59922().method_43052(LOW_ROLLS);
        ODMTickHandler.spawnBoostParticles(client.field_1724);
        assertEquals(List.of(class_2398.field_11237), particles.subList(before, particles.size()));
    }

    @Test
    void aRollWithoutSkipClearsItAndOnlySevereRustReplacesDaotsParticles() {
        wear(me, 0);
        client.tick();
        // Damage 0 is mild; a skip marked by hand must be cleared by the server's next roll, which
        // does not skip.
        RustyOdmSyncState.markSkip();
        Game.tick(1);
        assertFalse(RustyOdmSyncState.isSkipActive());
        // Mild gear keeps a 1.15 pull factor where a skip gave 1.0, both over 1.2.
        assertEquals(1.15 / 1.2, ODMTickHandler.getBoostPullMultiplier(), 1e-9);
        List<class_2394> particles = client.field_1687.particles;
        int before = particles.size();
        ODMTickHandler.spawnBoostParticles(client.field_1724);
        // Mild rust spawns daot's own field_11204 particle, not the field_11237 that severe rust
        // spawns.
        assertEquals(List.of(class_2398.field_11204), particles.subList(before, particles.size()));
    }

    @Test
    void aRustyHookExtendsMoreSlowly() {
        HookPoint hook = new HookPoint();
        // The hook is shot at time 0 before any gear is worn, so the rust factor applies when
        // progress is read, not when the hook was shot.
        hook.shoot(class_243.field_1353, 0L);
        wear(me, 0);
        client.tick();
        // mild rust shoots at 0.7 of daot's speed: 150 ms reach 0.7 of the way
        assertEquals(0.7f, hook.getExtensionProgress(150L), 1e-4f);
        assertTrue(hook.isExtending);
        // With the gear off, the same hook reads full progress at 150 ms and turns active.
        me.method_5673(class_1304.field_6172, class_1799.field_8037);
        client.tick();
        assertEquals(1.0f, hook.getExtensionProgress(150L));
        assertTrue(hook.active);
    }

    @Test
    void severeRustShortensTheHookAndAJamCostsGas() {
        wear(me, 200);
        client.field_1724.method_5808(-5000, 0, 0, 0, 0);
        client.tick();
        assertEquals(25.0, ODMTickHandler.getMaxHookDistance());
        // With every seeded roll hitting, the look query returns null even with a block placed at
        // (-5000, 1, 10).
        client.field_1687.method_8652(new class_2338(-5000, 1, 10), class_2246.field_10340.method_9564(), 3);
        client.field_1724.method_59922().method_43052(LOW_ROLLS);
        class_1799 gear = RoyalAttire.wornOdmGear(client.field_1724);
        // Gas is read before the query, so the drop of 3 on the same worn stack is the jam's cost.
        int gas = OdmGearItem.getGas(gear);
        assertNull(ODMTickHandler.getPlayerLookTarget(client.field_1724));
        assertEquals(gas - 3, OdmGearItem.getGas(gear));
        assertTrue(keys(client.field_1724.messages).contains("message.los_gear.rusty_odm_gear.hook_jam"));
    }
}
