/*
 * Checks the glasses on both sides. On the server, wearing the old or new glasses in the
 * field_6169 slot gives titans within range the field_5912 effect after 20 ticks. The old pair
 * reaches a titan 30 blocks away but not one at 40, and the new pair reaches 40. On the client,
 * the new glasses draw 16 extra HUD vertices when a titan stands 8 blocks from Armin, measured as
 * the change in the GUI vertex counter across one render.
 */
package cn.ixvemex.royalattire;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import daot.TitanEntity;

import net.minecraft.class_1294;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_310;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

/** J16: Hange's glasses make the titans in range glow on the server's 20-tick beat; J20: the new ones warn on the HUD. */
class HangeGlassesTest {
    private static TitanEntity titanAt(class_3222 p, double x) {
        TitanEntity titan = new TitanEntity(TitanEntity.TYPE, p.method_37908());
        titan.method_5814(x, 0, p.method_23321());
        p.method_37908().method_8649(titan);
        return titan;
    }

    @Test
    void titansInRangeGlow() {
        class_3222 p = Game.join("Hange");
        // Z 5000 is far from the positions other tests use, so their entities stay out of range.
        p.method_5814(0, 0, 5000);
        TitanEntity near = titanAt(p, 30), far = titanAt(p, 40);
        p.method_5673(class_1304.field_6169, new class_1799(RoyalAttire.HANGE_GLASSES_OLD));
        // Twenty ticks cover one full beat, so the range check has run at least once before the
        // effect is tested.
        Game.tick(20);
        assertTrue(near.method_6059(class_1294.field_5912));
        assertFalse(far.method_6059(class_1294.field_5912));

        p.method_5673(class_1304.field_6169, new class_1799(RoyalAttire.HANGE_GLASSES_NEW));
        Game.tick(20);
        assertTrue(far.method_6059(class_1294.field_5912));
        // The titans are removed so later tests in the shared world do not see them.
        near.method_31472();
        far.method_31472();
    }

    @Test
    void newGlassesWarnOfANearTitanOnTheHud() {
        class_310 client = Game.client();
        class_3222 armin = client.method_1562().serverPlayer;
        armin.method_5673(class_1304.field_6169, new class_1799(RoyalAttire.HANGE_GLASSES_NEW));
        client.tick();
        class_1921 gui = class_1921.method_51784();
        // The counter is cumulative, so each render is measured as a difference.
        int before = gui.drawnVertices;
        client.render();
        // This baseline is taken with the glasses on and no titan, so the later difference
        // isolates what the titan adds.
        int withoutTitan = gui.drawnVertices - before;

        TitanEntity titan = new TitanEntity(TitanEntity.TYPE, client.field_1687);
        titan.method_33574(client.field_1724.method_19538().method_1031(8, 0, 0));
        client.field_1687.method_8649(titan);
        client.tick();
        before = gui.drawnVertices;
        client.render();
        int withTitan = gui.drawnVertices - before;
        titan.method_31472();
        // The glasses come off and the client ticks before the assertion, so Armin is left bare
        // even if the assertion fails.
        armin.method_5673(class_1304.field_6169, class_1799.field_8037);
        client.tick();
        assertEquals(withoutTitan + 16, withTitan); // four red edge bands
    }
}
