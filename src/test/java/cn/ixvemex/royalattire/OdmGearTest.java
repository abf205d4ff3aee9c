/*
 * Checks that dannys-aot treats the new ODM gear and uniform as gear that holds gas. On their own,
 * the gear holds 500 and the uniform 1000. Once the gear sits in a worn harness and the uniform is
 * worn in field_6174, looking up the harness gear links the two, so the gear reports 1500 and
 * zeroing its gas empties the uniform too. A gas canister used from the hand refills each piece to
 * its own maximum. The client part checks that dannys-aot's tick handler sees the harness on
 * Armin.
 */
package cn.ixvemex.royalattire;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.ixvemex.royalattire.item.OdmGearItem;

import daot.DannysAot;
import daot.ODMTickHandler;
import daot.OdmHarness;

import net.minecraft.class_1268;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

/** J12: daot's gear and gas code answers from our gear, its canister refills it, its tick handler sees it worn. */
class OdmGearTest {
    @Test
    void daotSeesOurGearAndItsLinkedGas() {
        assertTrue(DannysAot.isODMGear(RoyalAttire.NEW_ODM_GEAR));
        assertEquals(500, DannysAot.getMaxGasForGear(new class_1799(RoyalAttire.NEW_ODM_GEAR)));
        assertEquals(1000, DannysAot.getMaxGasForGear(new class_1799(RoyalAttire.NEW_ODM_UNIFORM)));

        class_3222 p = Game.join("Gassed");
        class_1799 gear = new class_1799(RoyalAttire.NEW_ODM_GEAR), uniform = new class_1799(RoyalAttire.NEW_ODM_UNIFORM);
        class_1799 harness = new class_1799(DannysAot.ODM_HARNESS);
        OdmHarness.setGear(harness, gear);
        p.method_5673(class_1304.field_6172, harness);
        p.method_5673(class_1304.field_6174, uniform);
        assertSame(gear, OdmHarness.getGear(p)); // links the uniform's gas to the gear
        // The linked total is 500 from the gear plus 1000 from the uniform.
        assertEquals(1500, DannysAot.getMaxGasForGear(gear));
        // Gas set on the linked gear spreads to the uniform: 0 on the gear leaves 0 in the
        // uniform.
        DannysAot.setGasOnGear(gear, 0);
        assertEquals(0, OdmGearItem.getGas(uniform));

        p.method_6122(class_1268.field_5808, new class_1799(DannysAot.GAS_CANISTER));
        p.field_13974.method_14256(p, p.method_37908(), p.method_6047(), class_1268.field_5808);
        assertEquals(500, OdmGearItem.getGas(gear));
        assertEquals(1000, OdmGearItem.getGas(uniform));
        // Each piece holds its own share, while dannys-aot reads the total from the gear as 500 +
        // 1000.
        assertEquals(1500, DannysAot.getGasFromGear(gear));

        class_310 client = Game.client();
        class_3222 armin = client.method_1562().serverPlayer;
        armin.method_5673(class_1304.field_6172, harness);
        client.tick();
        // The result is saved before the harness is removed, so Armin is bare again whatever the
        // result.
        boolean worn = ODMTickHandler.isWearingODMGear(client.field_1724);
        armin.method_5673(class_1304.field_6172, class_1799.field_8037);
        client.tick();
        assertTrue(worn);
    }
}
