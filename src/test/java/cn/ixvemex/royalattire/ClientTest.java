/*
 * Checks what the client entrypoint leaves in the Fabric registries and in a running client. That
 * covers packet receivers, armour and built-in item renderers, entity and block-entity renderers,
 * and tick and HUD listeners. It then tests a hood key press whose result returns from the server,
 * and draws one frame per armour item. armourItems defines the mod's armour as every registered
 * item in the los_gear namespace that is a class_1738, and two tests depend on that list.
 */
package cn.ixvemex.royalattire;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.ixvemex.royalattire.client.RoyalAttireClient;
import cn.ixvemex.royalattire.compat.DannyHarnessCompat;

import daot.DannysAot;
import daot.OdmHarness;

import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.ArmorRenderer;
import net.fabricmc.fabric.api.client.rendering.v1.BuiltinItemRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1304;
import net.minecraft.class_1738;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_5498;
import net.minecraft.class_5616;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import software.bernie.geckolib.animatable.client.GeoRenderProvider;

/** The client side, started by the loader beside the server (J3, J18, J19). */
class ClientTest {

    /**
     * Scans all registered ids, keeps the los_gear ones and then only class_1738 items, so the
     * list follows whatever the mod registers.
     */
    private static List<class_1792> armourItems() {
        return class_7923.field_41178.method_10235().stream().filter(id -> id.method_12836().equals("los_gear"))
            .map(class_7923.field_41178::method_10223).filter(item -> item instanceof class_1738).toList();
    }

    @Test
    void clientEntrypointRegistersReceiversRenderersTickListenersAndHud() {
        Game.client();
        for (String s2c : List.of("hood_state", "pistol_fire_shake", "pistol_reload_result", "pistol_aim_sync",
                "rusty_boost_skip", "rusty_hook_snap", "aim_master_sync")) {
            // The id is passed as the failure message, so a missing receiver is named in the
            // report.
            assertTrue(ClientPlayNetworking.hasReceiver(class_2960.method_60655("los_gear", s2c)), s2c);
        }
        // Pins the armour count at 12; adding or removing an armour item must change this number.
        assertEquals(12, armourItems().size());
        for (class_1792 item : armourItems()) {
            // Each piece needs at least one of two routes: a Fabric armour renderer or a GeckoLib
            // render provider other than the default.
            assertTrue(ArmorRenderer.get(item) != null
                || GeoRenderProvider.of(new class_1799(item)) != GeoRenderProvider.DEFAULT, item.toString());
        }
        for (class_1792 item : List.of(RoyalAttire.QUAD_THUNDER_SPEAR, RoyalAttire.MAUSER_RIFLE, RoyalAttire.RUSTY_ODM_GEAR,
                RoyalAttire.THUNDER_SPEAR_BAG_ITEM)) {
            assertNotNull(BuiltinItemRendererRegistry.INSTANCE.get(item), item.toString());
        }
        assertTrue(EntityRendererRegistry.factories().containsKey(RoyalAttire.MAUSER_BULLET));
        assertNotNull(class_5616.create(RoyalAttire.THUNDER_SPEAR_BAG_BLOCK_ENTITY));
        assertTrue(EntityModelLayerRegistry.layers().containsKey(RoyalAttireClient.CELEBRATION_UNIFORM_LAYER));
        // The mod's own (daot's stand-in registers some too).
        assertEquals(3, ClientTickEvents.END_CLIENT_TICK.listeners().stream()
            .filter(l -> l.getClass().getName().startsWith("cn.ixvemex.")).count());
        // the glasses warning and the lock-on brackets
        assertEquals(2, HudRenderCallback.EVENT.listeners().size());
    }

    @Test
    void pressingHTogglesTheWornCoatsHoodAndTheStateComesBack() {
        class_310 client = Game.client();
        class_3222 player = client.method_1562().serverPlayer;
        player.method_5673(class_1304.field_6174, new class_1799(RoyalAttire.ROYAL_TRENCH_COAT));
        client.tick();
        // The sound count is taken before the press, so exactly one new sound can be checked and
        // then read at that index.
        int sounds = player.method_37908().sounds.size();

        // Pressed, ticked once and released: a single press.
        client.key(GLFW.GLFW_KEY_H, true);
        client.tick();
        client.key(GLFW.GLFW_KEY_H, false);

        // hooded is read and the coat removed before asserting, so the chest slot is emptied for
        // later tests even when an assertion fails.
        boolean hooded = RoyalAttire.isHooded(player.method_6118(class_1304.field_6174));
        player.method_5673(class_1304.field_6174, class_1799.field_8037);
        assertTrue(hooded);
        assertEquals(sounds + 1, player.method_37908().sounds.size());
        assertSame(class_3417.field_14581.comp_349(), player.method_37908().sounds.get(sounds).sound());
        // The client's hood record for the player's UUID shows that the state came back from the
        // server.
        assertTrue(RoyalHoodState.isHoodUpClient(player.method_5667()));
    }

    @Test
    void aFrameDrawsEachWornArmourItemThroughItsRenderer() {
        class_310 client = Game.client();
        class_3222 player = client.method_1562().serverPlayer;
        // Switched to field_26665 for the frames; the finally block puts back field_26664 whatever
        // the outcome.
        client.field_1690.method_31043(class_5498.field_26665);
        try {
            for (class_1792 item : armourItems()) {
                // With dannys-aot loaded, leg gear is worn inside its harness.
                class_1799 worn = new class_1799(item), harness = new class_1799(DannysAot.ODM_HARNESS);
                // The slot comes from the armour item itself, and leg gear is put inside a harness
                // stack that is worn there in its place.
                class_1304 slot = ((class_1738) item).method_7685();
                if (DannyHarnessCompat.isLegGear(worn)) OdmHarness.setGear(harness, worn);
                player.method_5673(slot, DannyHarnessCompat.isLegGear(worn) ? harness : worn);
                client.tick();
                List<class_1921> used = client.render().used;
                // The slot is emptied before the assertion, so a failure does not leave armour on
                // for later tests.
                player.method_5673(slot, class_1799.field_8037);
                // Any layer whose texture path starts with textures/armor/ counts as the armour
                // having been drawn.
                assertTrue(used.stream().anyMatch(layer -> layer.texture != null
                    && layer.texture.method_12832().startsWith("textures/armor/")), item.toString());
            }
        } finally {
            client.field_1690.method_31043(class_5498.field_26664);
            client.tick();
        }
    }
}
