package cn.ixvemex.royalattire;

import static org.junit.jupiter.api.Assertions.assertEquals;

import daot.DannysAot;
import daot.OdmHarness;
import daot.network.ModNetworking;

import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

/** J14: ODM boots cut the fall to 30%; a player hooked with our gear takes no fall damage. */
class OdmBootsTest {
    private static void fall(class_3222 p, float blocks) {
        p.method_5747(blocks, 1.0f, p.method_37908().method_48963().method_48827());
    }

    @Test
    void bootsCutTheFallAndAHookStopsIt() {
        class_3222 bare = Game.join("Bare"), booted = Game.join("Booted"), hooked = Game.join("Hooked");
        booted.method_5673(class_1304.field_6166, new class_1799(RoyalAttire.NEW_ODM_BOOTS));
        class_1799 harness = new class_1799(DannysAot.ODM_HARNESS);
        OdmHarness.setGear(harness, new class_1799(RoyalAttire.NEW_ODM_GEAR));
        hooked.method_5673(class_1304.field_6172, harness);
        ModNetworking.lambda$register$99(hooked); // daot's hook-fire handler attaches a hook

        fall(bare, 20);
        fall(booted, 20);
        fall(hooked, 20);
        assertEquals(3.0f, bare.method_6032());
        assertEquals(17.0f, booted.method_6032()); // 6 blocks counted: 3 damage
        assertEquals(20.0f, hooked.method_6032());
    }
}
