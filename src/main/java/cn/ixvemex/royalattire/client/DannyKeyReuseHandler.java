/*
 * Polls three keys each client tick. On a fresh press it sends a hood, reload or spear payload
 * when the player wears or holds the matching item. boundKeyOf picks each key: if the dannys-aot
 * mod is loaded, the key comes from its binding with that translation key, otherwise from H, R or
 * V. Presses are edge-detected against the three was* flags, which are cleared by reset and
 * whenever field_1755 is non-null.
 */
package cn.ixvemex.royalattire.client;

import cn.ixvemex.royalattire.RoyalAttire;
import cn.ixvemex.royalattire.TitanForm;
import cn.ixvemex.royalattire.network.HoodTogglePayload;
import cn.ixvemex.royalattire.network.PistolReloadPayload;
import cn.ixvemex.royalattire.network.QuadSpearKeyPayload;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;

/** 当 dannys-aot 已安装时沿用其兜帽、装填与雷枪按键绑定，否则使用默认键。 */
@Environment(EnvType.CLIENT)
public final class DannyKeyReuseHandler {
    public static final String DANNYS_AOT_MOD_ID = "dannys-aot";
    private static final String HOOD_TOGGLE_TRANSLATION = "key.dannys-aot.hood_toggle";
    private static final String APG_RELOAD_TRANSLATION = "key.dannys-aot.apg_reload";
    private static final String SPEAR_LOAD_TRANSLATION = "key.dannys-aot.thunder_spear_load";

    private static final int DEFAULT_HOOD_KEY = GLFW.GLFW_KEY_H;
    private static final int DEFAULT_APG_RELOAD_KEY = GLFW.GLFW_KEY_R;
    private static final int DEFAULT_SPEAR_LOAD_KEY = GLFW.GLFW_KEY_V;

    private static boolean wasHoodDown;
    private static boolean wasReloadDown;
    private static boolean wasSpearDown;

    private DannyKeyReuseHandler() {
    }

    public static void register() {
        ClientTickEvents.END_CLIENT_TICK.register(DannyKeyReuseHandler::tick);
    }

    public static void reset() {
        wasHoodDown = wasReloadDown = wasSpearDown = false;
    }

    private static void tick(class_310 client) {
        if (client.field_1755 != null) {
            wasHoodDown = wasReloadDown = wasSpearDown = false;
            return;
        }
        // Without a window handle all three reads are false, so nothing fires and the flags fall
        // back to false.
        long window = client.method_22683() != null ? client.method_22683().method_4490() : 0L;
        boolean hoodDown = window != 0L
                && class_3675.method_15987(window, boundKeyOf(client, HOOD_TOGGLE_TRANSLATION, DEFAULT_HOOD_KEY));
        boolean reloadDown = window != 0L
                && class_3675.method_15987(window, boundKeyOf(client, APG_RELOAD_TRANSLATION, DEFAULT_APG_RELOAD_KEY));
        boolean spearDown = window != 0L
                && class_3675.method_15987(window, boundKeyOf(client, SPEAR_LOAD_TRANSLATION, DEFAULT_SPEAR_LOAD_KEY));

        // A key held for ten ticks fires only on the first.
        boolean hoodPressed = hoodDown && !wasHoodDown;
        boolean reloadPressed = reloadDown && !wasReloadDown;
        boolean spearPressed = spearDown && !wasSpearDown;
        // The flags are stored before the player check, so a press made while no player exists is
        // consumed rather than replayed later.
        wasHoodDown = hoodDown;
        wasReloadDown = reloadDown;
        wasSpearDown = spearDown;

        if (!hoodPressed && !reloadPressed && !spearPressed) {
            return;
        }
        class_1657 player = client.field_1724;
        if (player == null || client.method_1562() == null) {
            return;
        }
        // These checks are independent, so several actions can fire in one tick, in the order
        // hood, reload, spear.
        if (hoodPressed) {
            handleHoodToggle(client, player);
        }
        if (reloadPressed) {
            handlePistolReload(client, player);
        }
        if (spearPressed) {
            handleQuadSpear(client, player);
        }
    }

    private static void handleHoodToggle(class_310 client, class_1657 player) {
        class_1799 chest = player.method_6118(class_1304.field_6174);
        if (!RoyalAttire.isHoodChestItem(chest)) {
            return;
        }
        // When the payload cannot be sent, the press is dropped silently.
        if (ClientPlayNetworking.canSend(HoodTogglePayload.ID)) {
            ClientPlayNetworking.send(new HoodTogglePayload());
        }
    }

    private static void handlePistolReload(class_310 client, class_1657 player) {
        class_1799 main = player.method_6047();
        class_1799 off = player.method_6079();
        boolean mainIsOurs = main.method_31574(RoyalAttire.MAUSER_RIFLE);
        boolean mainIsApg = RoyalAttire.isApgGunItem(main.method_7909());
        // An APG gun in the main hand blocks a MAUSER_RIFLE in the off hand, so off-hand reload
        // only happens when the main hand holds neither.
        boolean offIsOursOnly = !mainIsOurs && !mainIsApg
                && off.method_31574(RoyalAttire.MAUSER_RIFLE);
        if (!mainIsOurs && !offIsOursOnly) {
            return;
        }
        if (TitanForm.isTitanShifted(player)) {
            PistolAimControl.showTitanBlockHint(player);
            return;
        }
        // reload runs first and canSend is checked only if it returns true. The local action can
        // therefore start even when the payload is not sent.
        if (PistolActionAnimation.reload(player, 0, false)
                && ClientPlayNetworking.canSend(PistolReloadPayload.ID)) {
            ClientPlayNetworking.send(new PistolReloadPayload());
        }
    }

    private static void handleQuadSpear(class_310 client, class_1657 player) {
        boolean holding = player.method_6047().method_31574(RoyalAttire.QUAD_THUNDER_SPEAR)
                || player.method_6079().method_31574(RoyalAttire.QUAD_THUNDER_SPEAR);
        if (!holding) {
            return;
        }
        if (ClientPlayNetworking.canSend(QuadSpearKeyPayload.ID)) {
            ClientPlayNetworking.send(new QuadSpearKeyPayload());
        }
    }

    /**
     * Falls back when the mod is absent, the binding is not found, method_1415 returns true, or
     * the bound code equals field_16237's code. The binding list is scanned anew for each key on
     * every tick.
     */
    private static int boundKeyOf(class_310 client, String translationKey, int fallback) {
        if (!FabricLoader.getInstance().isModLoaded(DANNYS_AOT_MOD_ID)) {
            return fallback;
        }
        class_304 binding = findBinding(client, translationKey);
        if (binding == null || binding.method_1415()) {
            return fallback;
        }
        int bound = KeyBindingHelper.getBoundKeyOf(binding).method_1444();
        return bound != class_3675.field_16237.method_1444() ? bound : fallback;
    }

    private static class_304 findBinding(class_310 client, String translationKey) {
        if (client.field_1690 == null || client.field_1690.field_1839 == null) {
            return null;
        }
        // The first match wins. Null entries in the list are skipped.
        for (class_304 binding : client.field_1690.field_1839) {
            if (binding != null && translationKey.equals(binding.method_1431())) {
                return binding;
            }
        }
        return null;
    }
}
