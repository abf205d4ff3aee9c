/*
 * Boots the server through Game.server(), then checks the shared static registries: how many ids
 * fall under los_gear, that named ids map to the exact objects RoyalAttire holds, that each
 * payload id is in the right direction's registry, and what the los_equipment tab lists once
 * built.
 */
package cn.ixvemex.royalattire;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_1761;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

/** J1: starting the mod through the loader registers its content under los_gear. */
class RegistrationTest {

    /**
     * Counts only ids whose method_12836() is los_gear, so entries from other namespaces in the
     * same registry leave the totals alone; no match gives 0.
     */
    private static long countIn(Iterable<class_2960> ids) {
        long n = 0;
        for (class_2960 id : ids) if (id.method_12836().equals("los_gear")) n++;
        return n;
    }

    @Test
    void startingTheServerRegistersTheModsContent() {
        Game.server();
        assertEquals(15, countIn(class_7923.field_41178.method_10235()));
        // assertSame checks identity, so the registry must hold RoyalAttire's own instance; the
        // block and its block entity share one id across two registries.
        assertSame(RoyalAttire.THUNDER_SPEAR_BAG_BLOCK,
            class_7923.field_41175.method_10223(class_2960.method_60655("los_gear", "thunder_spear_bag")));
        assertSame(RoyalAttire.THUNDER_SPEAR_BAG_BLOCK_ENTITY,
            class_7923.field_41181.method_10223(class_2960.method_60655("los_gear", "thunder_spear_bag")));
        assertSame(RoyalAttire.MAUSER_BULLET,
            class_7923.field_41177.method_10223(class_2960.method_60655("los_gear", "mauser_bullet")));
        assertEquals(5, countIn(class_7923.field_49658.method_10235()));
        for (String c2s : List.of("hood_toggle", "quad_spear_key", "bag_take_spear", "pistol_fire",
                "pistol_spear_fire", "pistol_reload", "pistol_aim_update")) {
            // The id is the failure message, so a missing one is named; a C2S id found only in the
            // S2C registry still fails.
            assertTrue(PayloadTypeRegistry.playC2S().has(class_2960.method_60655("los_gear", c2s)), c2s);
        }
        for (String s2c : List.of("hood_state", "pistol_fire_shake", "pistol_reload_result", "pistol_aim_sync",
                "rusty_boost_skip", "rusty_hook_snap")) {
            assertTrue(PayloadTypeRegistry.playS2C().has(class_2960.method_60655("los_gear", s2c)), s2c);
        }

        class_1761 tab = class_7923.field_44687.method_10223(class_2960.method_60655("los_gear", "los_equipment"));
        // Fills the tab's entries with a class_8128 context before they are counted and the icon
        // is read.
        tab.method_47306(new class_1761.class_8128(true));
        assertEquals(14, tab.method_47313().size());
        assertSame(RoyalAttire.ROYAL_TRENCH_COAT, tab.method_7747().method_7909());
    }
}
