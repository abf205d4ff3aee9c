/*
 * Drives the bag through a running game. Players join through Game and act through the server-side
 * use calls or through the client's key presses. Each test then checks stored counts read with
 * RoyalAttire.getStoredSpears, hand and inventory stacks, block state and dropped item entities.
 * Tests that join their own player move it to a fresh x, 100 blocks past the last, so one test's
 * blocks and drops land away from another's. The first test instead borrows the client's own
 * server player and empties its chest slot and hand before asserting, so the bag does not carry
 * over into other tests.
 */
package cn.ixvemex.royalattire;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.ixvemex.royalattire.block.ThunderSpearBagBlock;
import cn.ixvemex.royalattire.block.ThunderSpearBagBlockEntity;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1304;
import net.minecraft.class_1542;
import net.minecraft.class_1713;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5616;
import net.minecraft.class_7923;
import net.minecraft.class_9799;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** J4 and J5: the thunder-spear bag, worn and placed. */
class BagTest {
    /**
     * Shared by all tests in this class and raised by 100 before each use, so the first joined
     * player stands at x = 3100.
     */
    private static int nextX = 3000;

    private static class_1799 spears(int n) {
        // Looks the spear item up by id in the dannys-aot namespace, so these tests need that mod
        // loaded.
        return new class_1799(class_7923.field_41178.method_10223(class_2960.method_60655("dannys-aot", "thunder_spear")), n);
    }

    private static class_1799 bag(int stored) {
        class_1799 bag = new class_1799(RoyalAttire.THUNDER_SPEAR_BAG_ITEM);
        RoyalAttire.setStoredSpears(bag, stored);
        return bag;
    }

    private static class_3222 player(String name) {
        class_3222 p = Game.join(name);
        p.method_5814(nextX += 100, 1, 0);
        return p;
    }

    /** An empty bag set on stone in front of the player. */
    private static ThunderSpearBagBlockEntity placedBag(class_3222 p) {
        class_3218 world = p.method_51469();
        // Same x as the player, y 1, and z 5, ahead along +z of a player standing at z 0.
        class_2338 pos = new class_2338((int) p.method_23317(), 1, 5);
        // The stone is written before the bag so the bag already has its support when it is set.
        world.method_8652(pos.method_10074(), class_2246.field_10340.method_9564(), 3);
        world.method_8652(pos, RoyalAttire.THUNDER_SPEAR_BAG_BLOCK.method_9564(), 3);
        // The cast expects the bag block to create a ThunderSpearBagBlockEntity at pos; any other
        // block entity there fails with ClassCastException.
        return (ThunderSpearBagBlockEntity) world.method_8321(pos);
    }

    private static void use(class_3222 p, class_1268 hand) {
        // Goes through the player's field_13974 with the stack currently in that hand, not through
        // client key presses as the first test does.
        p.field_13974.method_14256(p, p.method_37908(), p.method_5998(hand), hand);
    }

    @Test
    void aWornBagTakesAndGivesSpearsThroughRightClicks() {
        class_310 client = Game.client();
        class_3222 p = client.method_1562().serverPlayer;
        p.method_5673(class_1304.field_6174, bag(0));
        p.method_6122(class_1268.field_5808, spears(2));
        client.tick();
        // a right-click with a spear in hand stores it, one per click
        client.key(GLFW.GLFW_MOUSE_BUTTON_RIGHT, true);
        client.tick();
        client.key(GLFW.GLFW_MOUSE_BUTTON_RIGHT, false);
        // Stored goes from 0 to 1 and the hand from 2 to 1: the one click moved a single spear,
        // not the stack.
        assertEquals(1, RoyalAttire.getStoredSpears(p.method_6118(class_1304.field_6174)));
        assertEquals(1, p.method_6047().method_7947());
        // with both hands empty, a right-click at nothing takes one out into the main hand
        p.method_6122(class_1268.field_5808, class_1799.field_8037);
        client.tick();
        client.key(GLFW.GLFW_MOUSE_BUTTON_RIGHT, true);
        client.tick();
        client.key(GLFW.GLFW_MOUSE_BUTTON_RIGHT, false);
        // Results are read into locals before the cleanup below, so the chest slot and hand are
        // emptied even when an assertion then fails.
        boolean spearInHand = RoyalAttire.isPlainThunderSpear(p.method_6047());
        int left = RoyalAttire.getStoredSpears(p.method_6118(class_1304.field_6174));
        p.method_5673(class_1304.field_6174, class_1799.field_8037);
        p.method_6122(class_1268.field_5808, class_1799.field_8037);
        client.tick();
        assertTrue(spearInHand);
        // The one spear stored by the first click is the one taken out, so the bag is back at 0.
        assertEquals(0, left);
    }

    @Test
    void inTheInventoryARightClickedSpearStackFillsTheBagUpToNine() {
        class_3222 p = player("Packer");
        p.method_31548().method_5447(9, bag(0));
        p.field_7498.method_34254(spears(12));
        // The test addresses inventory index i as screen slot 4 + i, here 13 for the bag in index
        // 9, clicked with 12 spears on the cursor.
        p.field_7498.method_7593(4 + 9, 1, class_1713.field_7790, p);
        // 12 on the cursor minus the 3 left after the click shows the bag stopped at 9, and the
        // surplus stays on the cursor rather than being lost.
        assertEquals(RoyalAttire.BAG_MAX_SPEARS, RoyalAttire.getStoredSpears(p.method_31548().method_5438(9)));
        assertEquals(3, p.field_7498.method_34255().method_7947());
        // the bag on the cursor, right-clicked on an empty slot, gives one spear back there
        p.field_7498.method_34254(p.method_31548().method_5438(9));
        p.method_31548().method_5447(9, class_1799.field_8037);
        // 4 + 20 = 24 on screen, so the spear given back lands in inventory index 20, which the
        // next line reads.
        p.field_7498.method_7593(4 + 20, 1, class_1713.field_7790, p);
        assertTrue(RoyalAttire.isPlainThunderSpear(p.method_31548().method_5438(20)));
        // 9 stored minus the one given back leaves 8.
        assertEquals(8, RoyalAttire.getStoredSpears(p.field_7498.method_34255()));
    }

    @Test
    void aHeldBagStoresTheOtherHandsSpearAndGivesOneBackWhenSneaking() {
        class_3222 p = player("Holder");
        p.method_6122(class_1268.field_5808, bag(0));
        p.method_6122(class_1268.field_5810, spears(1));
        // The bag is in the main hand, so this use pulls the off-hand spear in; an empty off hand
        // afterwards is the proof.
        use(p, class_1268.field_5808);
        assertTrue(p.method_6079().method_7960());
        // Sneaking turns the same use into giving one back to the off hand, leaving the bag at 0.
        p.method_5660(true);
        use(p, class_1268.field_5808);
        assertTrue(RoyalAttire.isPlainThunderSpear(p.method_6079()));
        assertEquals(0, RoyalAttire.getStoredSpears(p.method_6047()));
    }

    @Test
    void aPlacedBagKeepsItsCountTradesSpearsAndComesBackWithThem() {
        class_3222 p = player("Placer");
        class_3218 world = p.method_51469();
        class_2338 ground = new class_2338((int) p.method_23317(), 0, 2);
        world.method_8652(ground, class_2246.field_10340.method_9564(), 3);
        // The hit point sits at y 1, the top of the stone at y 0, centred at x + 0.5 and z 2.5;
        // the bag is then looked for at ground.method_10084().
        class_3965 top = new class_3965(new class_243(ground.method_10263() + 0.5, 1, 2.5), class_2350.field_11036, ground, false);
        p.method_6122(class_1268.field_5808, bag(5));
        p.field_13974.method_14262(p, world, p.method_6047(), class_1268.field_5808, top);
        class_2338 pos = ground.method_10084();
        ThunderSpearBagBlockEntity be = (ThunderSpearBagBlockEntity) world.method_8321(pos);
        // The count is kept in two places, the block entity and the SPEARS state property, and
        // both must read 5 after placing.
        assertEquals(5, be.getStoredSpears());
        assertEquals(5, world.method_8320(pos).method_11654(ThunderSpearBagBlock.SPEARS));
        // Placing used up the single bag in the hand.
        assertTrue(p.method_6047().method_7960());

        // Hit at y 1.2 on the bag's own block, so the use goes to the placed bag rather than the
        // stone.
        class_3965 onBag = new class_3965(new class_243(pos.method_10263() + 0.5, 1.2, 2.5), class_2350.field_11036, pos, false);
        // an empty hand takes one; a plain spear puts one in
        p.field_13974.method_14262(p, world, p.method_6047(), class_1268.field_5808, onBag);
        assertTrue(RoyalAttire.isPlainThunderSpear(p.method_6047()));
        // After taking one, the bag holds 4; the hand stack is grown so that putting one back
        // leaves 1 in hand and brings the bag back to 5.
        p.method_6047().method_7933(1);
        p.field_13974.method_14262(p, world, p.method_6047(), class_1268.field_5808, onBag);
        assertEquals(1, p.method_6047().method_7947());
        assertEquals(5, be.getStoredSpears());
        // sneak-use picks the bag up with its spears; nothing is dropped
        long dropped = droppedBags(world);
        p.method_5660(true);
        p.field_13974.method_14262(p, world, p.method_6047(), class_1268.field_5808, onBag);
        assertTrue(world.method_8320(pos).method_26215());
        // Takes the first bag found in the inventory's field_7547 list; with one bag picked up,
        // that is the one carrying 5.
        List<class_1799> inventoryBags = p.method_31548().field_7547.stream().filter(RoyalAttire::isThunderSpearBag).toList();
        assertEquals(5, RoyalAttire.getStoredSpears(inventoryBags.get(0)));
        assertEquals(dropped, droppedBags(world));
    }

    /**
     * Counts every item entity in the world whose stack is a bag, drops from other tests included,
     * so callers compare before and after.
     */
    private static long droppedBags(class_3218 world) {
        return world.entities().stream().filter(e -> e instanceof class_1542 i && RoyalAttire.isThunderSpearBag(i.method_6983())).count();
    }

    @Test
    void breakingThePlacedBagDropsItWithItsCount() {
        ThunderSpearBagBlockEntity be = placedBag(player("Breaker"));
        class_3218 world = (class_3218) be.method_10997();
        // 7 is set on the block entity after placedBag built an empty bag, so the drop must carry
        // the block entity's count, not the count the bag was placed with.
        be.setStoredSpears(7);
        world.method_22352(be.method_11016(), true);
        // Searches all item entities for a bag stack holding exactly 7; a bag with any other count
        // does not satisfy it.
        assertTrue(world.entities().stream().anyMatch(e -> e instanceof class_1542 i
            && RoyalAttire.isThunderSpearBag(i.method_6983()) && RoyalAttire.getStoredSpears(i.method_6983()) == 7));
    }

    @Test
    void theBlockEntityRendererDrawsSpearsOnlyWhenTheStateHasThem() {
        ThunderSpearBagBlockEntity be = placedBag(player("Viewer2"));
        Game.client();
        var renderer = class_5616.create(RoyalAttire.THUNDER_SPEAR_BAG_BLOCK_ENTITY);
        // Each render gets its own buffer source, so each used list holds only the layers of that
        // one render.
        class_4597.class_4598 empty = new class_4597.class_4598(new class_9799(256), new java.util.LinkedHashMap<>());
        renderer.method_3569(be, 0, new class_4587(), empty, 0xF000F0, 0);
        be.setStoredSpears(2);
        class_4597.class_4598 two = new class_4597.class_4598(new class_9799(256), new java.util.LinkedHashMap<>());
        renderer.method_3569(be, 0, new class_4587(), two, 0xF000F0, 0);
        // With 0 stored no spear layer was used; after setting 2, at least one was.
        assertFalse(empty.used.stream().anyMatch(BagTest::spearLayer));
        assertTrue(two.used.stream().anyMatch(BagTest::spearLayer));
    }

    private static boolean spearLayer(class_1921 layer) {
        // A layer counts when its texture path ends with the spear texture file name; layers
        // without a texture never match.
        return layer.texture != null && layer.texture.method_12832().endsWith("thunder_spear_bag_spear.png");
    }
}
