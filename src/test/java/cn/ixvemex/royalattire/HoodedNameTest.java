/*
 * Puts a hooded royal trench coat on Armin, then ticks the server and the client once each so the
 * change reaches both sides. It then reads three views: dannys-aot's hood tracker, Jade's entity
 * name, and Xaero's radar filter. The results are saved into locals and the coat is removed before
 * any assertion, so Armin is left uncoated even if a check fails. After removal, Jade shows Armin
 * again and the radar stops hiding him.
 */
package cn.ixvemex.royalattire;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import daot.HoodTracker;

import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

import snownee.jade.addon.core.ObjectNameProvider;
import xaero.hud.minimap.radar.render.element.RadarElementReader;
import xaero.hud.minimap.radar.render.element.RadarRenderContext;

/** J21 and daot's side of J3: a hooded player shows as "???" in Jade, is off Xaero's radar, and daot sees the hood up. */
class HoodedNameTest {
    @Test
    void aHoodedPlayerIsHiddenFromJadeAndTheRadar() {
        class_310 client = Game.client();
        class_3222 armin = client.method_1562().serverPlayer;
        class_1799 coat = new class_1799(RoyalAttire.ROYAL_TRENCH_COAT);
        RoyalAttire.setHooded(coat, true);
        armin.method_5673(class_1304.field_6174, coat);
        // One server tick and one client tick pass the hood to each side before the three views
        // are read.
        Game.tick(1);
        client.tick();
        boolean daotHoodUp = HoodTracker.isHoodUp(armin);
        String jadeName = ObjectNameProvider.getEntityName(client.field_1724, false).getString();
        boolean offRadar = new RadarElementReader().isHidden(client.field_1724, new RadarRenderContext());

        armin.method_5673(class_1304.field_6174, class_1799.field_8037);
        Game.tick(1);
        client.tick();
        assertTrue(daotHoodUp);
        assertEquals("???", jadeName);
        assertTrue(offRadar);
        // The same ticks after removal must undo both the name and the radar hiding.
        assertEquals("Armin", ObjectNameProvider.getEntityName(client.field_1724, false).getString());
        assertFalse(new RadarElementReader().isHidden(client.field_1724, new RadarRenderContext()));
    }
}
