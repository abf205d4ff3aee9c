/*
 * Shows that the new ODM gear cannot sit directly in the field_6172 slot. Using it from the main
 * hand leaves the same stack in the hand and sends one message. Putting it in the slot directly,
 * or through index 1 of field_7548, ends with the slot empty and the gear back in the main
 * inventory. Only when the gear is mounted in a dannys-aot harness worn in that slot does it count
 * as worn: wornOdmGear returns the mounted stack and the titan dash activates.
 */
package cn.ixvemex.royalattire;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import daot.DannysAot;
import daot.OdmHarness;
import daot.TitanDashTracker;

import net.minecraft.class_1268;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_3222;
import net.minecraft.class_5250;

import org.junit.jupiter.api.Test;

/** J13: with dannys-aot loaded, our leg gear is worn only inside daot's harness. */
class HarnessTest {
    @Test
    void legGearIsRefusedInTheLegsSlotAndCountsInTheHarness() {
        class_3222 p = Game.join("Harnessed");
        class_1799 gear = new class_1799(RoyalAttire.NEW_ODM_GEAR);
        p.method_6122(class_1268.field_5808, gear);
        p.field_13974.method_14256(p, p.method_37908(), gear, class_1268.field_5808);
        // The very same instance is still in the hand, which shows the use was refused.
        assertSame(gear, p.method_6047());
        assertEquals(1, p.messages.size());
        p.method_5673(class_1304.field_6172, gear);
        assertTrue(p.method_6118(class_1304.field_6172).method_7960());

        p.method_6122(class_1268.field_5808, class_1799.field_8037);
        p.method_31548().field_7548.set(1, gear);
        // One tick lets the per-tick check take the gear out of field_6172 and put it back in the
        // main inventory list.
        Game.tick(1);
        assertTrue(p.method_6118(class_1304.field_6172).method_7960());
        assertTrue(p.method_31548().field_7547.stream().anyMatch(s -> s.method_31574(RoyalAttire.NEW_ODM_GEAR)));
        // Every message sent so far, including the one from the refused use, carries the
        // harness-required key.
        assertTrue(p.messages.stream().allMatch(m -> ((class_5250) m).key().equals("message.los_gear.odm_harness.required")));

        class_1799 harness = new class_1799(DannysAot.ODM_HARNESS), mounted = new class_1799(RoyalAttire.NEW_ODM_GEAR);
        OdmHarness.setGear(harness, mounted);
        p.method_5673(class_1304.field_6172, harness);
        Game.tick(1);
        assertSame(harness, p.method_6118(class_1304.field_6172));
        // The check is assertSame, so the stack mounted in the harness itself is returned, not an
        // equal stack.
        assertSame(mounted, RoyalAttire.wornOdmGear(p));
        assertTrue(TitanDashTracker.activate(p));
    }
}
