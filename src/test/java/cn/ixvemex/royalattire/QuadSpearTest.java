/*
 * Checks the quad thunder spear pack against dannys-aot's blade. Loading a pack puts four spears
 * on the blade, kept as quad ammo beside daot's own has-spear flag, and each fire spends one.
 * Loading can come from the V key on the client, the key payload, daot's own load handler, or
 * using the pack from the hand while a blade sits in the inventory. Unloading returns a pack
 * holding however many spears were left, and a single remaining spear sits on the blade as daot's
 * plain base spear.
 */
package cn.ixvemex.royalattire;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.ixvemex.royalattire.network.QuadSpearKeyPayload;

import daot.BladeItem;
import daot.DannysAot;
import daot.ThunderSpearEntity;
import daot.network.ModNetworking;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_5250;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** J6: the quad thunder spear on daot's blades, by the key, daot's own handlers, right-click and tooltips. */
class QuadSpearTest {
    /** A player with an empty blade in the main hand and a full quad spear in the inventory. */
    private static class_3222 bladesman(String name) {
        class_3222 p = Game.join(name);
        p.method_6122(class_1268.field_5808, new class_1799(DannysAot.BLADE));
        p.method_31548().method_5447(5, new class_1799(RoyalAttire.QUAD_THUNDER_SPEAR));
        return p;
    }

    /** One press of the quad-spear key as the server gets it, past the window that joins duplicate presses. */
    private static void key(class_3222 p) {
        // Five ticks pass first, so this press falls outside the duplicate window even right after
        // an earlier press.
        Game.tick(5);
        Game.fromClient(p, new QuadSpearKeyPayload());
    }

    private static void fire(class_3222 p) {
        // Fires through daot's own handler for the main hand, as its fire packet would.
        ModNetworking.handleThunderSpearFire(p, class_1268.field_5808, 0f, 0f);
    }

    private static long spears(class_3222 p) {
        // Spears are counted across the whole world, so tests compare before and after rather than
        // absolute counts.
        return p.method_51469().entities().stream().filter(e -> e instanceof ThunderSpearEntity).count();
    }

    /** The first quad spear in the player's inventory, or the empty stack. */
    private static class_1799 pack(class_3222 p) {
        // Searches the main inventory list field_7547 in slot order, so an unloaded pack is found
        // first when it comes back.
        return p.method_31548().field_7547.stream().filter(RoyalAttire::isQuadThunderSpear).findFirst().orElse(class_1799.field_8037);
    }

    private static List<class_2561> tooltip(class_1799 stack) {
        List<class_2561> lines = new ArrayList<>();
        stack.method_7909().method_7851(stack, class_1792.class_9635.field_51353, lines, class_1836.field_41070);
        return lines;
    }

    @Test
    void theVKeyLoadsAQuadSpearOntoTheBladeAndUnloadsIt() {
        class_310 client = Game.client();
        class_3222 me = client.method_1562().serverPlayer;
        class_1799 blade = new class_1799(DannysAot.BLADE);
        // Slot 0 is the selected slot, so the first pack is what method_6047 returns, and loading
        // uses it up. The blade goes in the field_5810 hand.
        me.method_31548().method_5447(0, new class_1799(RoyalAttire.QUAD_THUNDER_SPEAR));
        me.method_31548().method_5447(1, new class_1799(RoyalAttire.QUAD_THUNDER_SPEAR));
        me.method_6122(class_1268.field_5810, blade);
        client.tick();
        // The key is held across one client tick and then released, making one full press.
        client.key(GLFW.GLFW_KEY_V, true);
        client.tick();
        client.key(GLFW.GLFW_KEY_V, false);
        assertEquals(4, RoyalAttire.getQuadAmmo(blade));
        assertTrue(BladeItem.hasThunderSpear(blade));
        assertTrue(me.method_6047().method_7960());

        // holding the second pack, the key takes the spears off again
        Game.tick(5);
        // With slot 1 selected on the client, the player holds the second pack, so the key unloads
        // instead of loading. Slot 0 is selected again afterwards.
        client.field_1724.method_31548().field_7545 = 1;
        client.tick();
        client.key(GLFW.GLFW_KEY_V, true);
        client.tick();
        client.key(GLFW.GLFW_KEY_V, false);
        client.field_1724.method_31548().field_7545 = 0;
        assertEquals(0, RoyalAttire.getQuadAmmo(blade));
        assertFalse(BladeItem.hasThunderSpear(blade));
        // The four spears come back inside a pack, which is the first one found in the inventory.
        assertEquals(4, RoyalAttire.getQuadAmmo(pack(me)));
        // The returned pack, slot 1 and the field_5810 hand are emptied so Armin is left bare for
        // other client tests.
        pack(me).method_7934(1);
        me.method_31548().method_5447(1, class_1799.field_8037);
        me.method_6122(class_1268.field_5810, class_1799.field_8037);
        client.tick();
    }

    @Test
    void daotsOwnLoadHandlerLoadsTheQuadSpear() {
        class_3222 p = bladesman("Loader");
        // A plain daot spear sits in slot 6 as well. The handler takes the pack in slot 5 and
        // leaves the plain spear's count at 1.
        p.method_31548().method_5447(6, new class_1799(DannysAot.THUNDER_SPEAR));
        ModNetworking.handleThunderSpearLoad(p);
        assertEquals(4, RoyalAttire.getQuadAmmo(p.method_6047()));
        assertTrue(p.method_31548().method_5438(5).method_7960());
        assertEquals(1, p.method_31548().method_5438(6).method_7947());
    }

    @Test
    void eachFireSpendsOneAndTheBladeStaysLoadedWhileSpearsRemain() {
        class_3222 p = bladesman("Firer");
        // The key press loads 4 spears. Shots 1 to 3 leave the blade loaded, shot 4 clears it, and
        // a fifth fire on the empty blade adds nothing, so exactly 4 spear entities appear.
        key(p);
        class_1799 blade = p.method_6047();
        long before = spears(p);
        for (int shot = 1; shot <= 3; shot++) {
            fire(p);
            assertTrue(BladeItem.hasThunderSpear(blade), "after shot " + shot);
        }
        fire(p);
        assertFalse(BladeItem.hasThunderSpear(blade));
        fire(p);
        assertEquals(before + 4, spears(p));
    }

    @Test
    void rightClickingWithAQuadSpearLoadsABladeInTheInventory() {
        class_3222 p = Game.join("Clicker");
        class_1799 blade = new class_1799(DannysAot.BLADE);
        // The blade is not in a hand, only at inventory slot 7, yet the pack used from the main
        // hand loads it and is used up.
        p.method_31548().method_5447(7, blade);
        p.method_6122(class_1268.field_5808, new class_1799(RoyalAttire.QUAD_THUNDER_SPEAR));
        p.field_13974.method_14256(p, p.method_37908(), p.method_6047(), class_1268.field_5808);
        assertEquals(4, RoyalAttire.getQuadAmmo(blade));
        assertTrue(p.method_6047().method_7960());
    }

    @Test
    void theTooltipsShowTheSpearsLeft() {
        Game.server(); // daot registers its blade as the game starts
        class_1799 blade = new class_1799(DannysAot.BLADE);
        BladeItem.setThunderSpear(blade, true);
        // A loaded blade with 3 of its 4 spears left shows "Thunder Spears: 3/4" in its tooltip.
        RoyalAttire.setQuadAmmo(blade, 3);
        assertTrue(tooltip(blade).stream().anyMatch(t -> t.getString().equals("Thunder Spears: 3/4")));
        class_1799 pack = new class_1799(RoyalAttire.QUAD_THUNDER_SPEAR);
        RoyalAttire.setQuadAmmo(pack, 2);
        // A pack holding 2 starts its tooltip with the partial key, with 2 as its only argument.
        class_5250 partial = (class_5250) tooltip(pack).get(0);
        assertEquals("tooltip.los_gear.quad_thunder_spear.partial", partial.key());
        assertArrayEquals(new Object[] {2}, partial.args());
    }

    @Test
    void aPressIsHandledOnceAndWithoutAPackDaotLoadsItsOwnSpear() {
        class_3222 p = bladesman("Twice");
        p.method_31548().method_5447(6, new class_1799(DannysAot.THUNDER_SPEAR));
        // daot's client sends its own load packet for the same press
        key(p);
        // daot's load for the same press finds the blade already holding the quad spears and
        // changes nothing, so the plain spear in slot 6 keeps its count of 1.
        ModNetworking.handleThunderSpearLoad(p);
        assertEquals(4, RoyalAttire.getQuadAmmo(p.method_6047()));
        assertEquals(1, p.method_31548().method_5438(6).method_7947());

        // Without a pack, daot's handler loads its own single spear: the flag is set, quad ammo
        // stays 0, and slot 6 is used up.
        class_3222 plain = Game.join("Plain");
        plain.method_6122(class_1268.field_5808, new class_1799(DannysAot.BLADE));
        plain.method_31548().method_5447(6, new class_1799(DannysAot.THUNDER_SPEAR));
        ModNetworking.handleThunderSpearLoad(plain);
        assertTrue(BladeItem.hasThunderSpear(plain.method_6047()));
        assertEquals(0, RoyalAttire.getQuadAmmo(plain.method_6047()));
        assertTrue(plain.method_31548().method_5438(6).method_7960());
    }

    @Test
    void aPartPackComesBackWithItsCountAndALoneSpearSitsAsABase() {
        class_3222 p = bladesman("Partial");
        key(p);
        fire(p);
        // After one shot, a second press unloads the blade, and the pack comes back holding 3.
        key(p);
        assertEquals(3, RoyalAttire.getQuadAmmo(pack(p)));

        class_1799 blade = p.method_6047();
        // Loading a pack set to 1 leaves quad ammo at 0 with the flag set, so the lone spear sits
        // as a base. One fire then launches exactly one spear and clears the blade.
        RoyalAttire.setQuadAmmo(pack(p), 1);
        key(p);
        assertEquals(0, RoyalAttire.getQuadAmmo(blade));
        assertTrue(BladeItem.hasThunderSpear(blade));
        long before = spears(p);
        fire(p);
        assertEquals(before + 1, spears(p));
        assertFalse(BladeItem.hasThunderSpear(blade));
    }
}
