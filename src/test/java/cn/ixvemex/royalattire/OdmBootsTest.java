/*
 * Checks fall damage and the boots model. Three fresh players each fall 20 blocks: one bare, one
 * with the new boots in field_6166, and one wearing a harness holding our gear after dannys-aot's
 * hook handler has attached a hook. Their health shows the full fall, the reduced fall, and no
 * damage. The second test draws each leg of OdmBootsModel into a vertex consumer that records only
 * x positions, and compares the widths of the two legs.
 */
package cn.ixvemex.royalattire;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cn.ixvemex.royalattire.client.model.OdmBootsModel;

import daot.DannysAot;
import daot.OdmHarness;
import daot.network.ModNetworking;

import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_3222;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_630;

import org.junit.jupiter.api.Test;

/** J14: ODM boots cut the fall to 30%; a player hooked with our gear takes no fall damage. */
class OdmBootsTest {
    private static void fall(class_3222 p, float blocks) {
        // The multiplier 1.0 leaves the distance as given, so the damage depends only on the
        // number of blocks.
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
        // The bare player falls 20 blocks, less 3, for 17 damage, leaving 3 of 20 health. The
        // booted player counts 30% of 20, which is 6 blocks, less 3, for 3 damage.
        assertEquals(3.0f, bare.method_6032());
        assertEquals(17.0f, booted.method_6032()); // 6 blocks counted: 3 damage
        assertEquals(20.0f, hooked.method_6032());
    }

    /** The x extent of a leg's cuboids as drawn. */
    private static float width(class_630 leg) {
        // The bounds start inverted, so the first vertex sets both of them.
        float[] x = {Float.MAX_VALUE, -Float.MAX_VALUE};
        // Only vertex positions matter here. The other calls return this unchanged, so the builder
        // chain keeps going.
        leg.method_22698(new class_4587(), new class_4588() {
            @Override public class_4588 method_22912(float px, float py, float pz) {
                x[0] = Math.min(x[0], px);
                x[1] = Math.max(x[1], px);
                return this;
            }
            @Override public class_4588 method_39415(int argb) { return this; }
            @Override public class_4588 method_22913(float u, float v) { return this; }
            @Override public class_4588 method_22922(int overlay) { return this; }
            @Override public class_4588 method_60803(int light) { return this; }
            @Override public class_4588 method_22914(float nx, float ny, float nz) { return this; }
        }, 0xF000F0, 0);
        return x[1] - x[0];
    }

    @Test
    void theBootsOuterShellIsAsWideOnTheLeftLegAsOnTheRight() {
        class_630 root = OdmBootsModel.getTexturedModelData().method_32109();
        // The tolerance of 1e-6 allows only float rounding, so the two legs must be equally wide.
        assertEquals(width(root.method_32086("right_leg")), width(root.method_32086("left_leg")), 1e-6f);
    }
}
