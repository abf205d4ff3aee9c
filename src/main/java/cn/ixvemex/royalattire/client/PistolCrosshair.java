package cn.ixvemex.royalattire.client;

import cn.ixvemex.royalattire.RoyalAttire;
import cn.ixvemex.royalattire.TitanForm;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1657;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;

/**
 * The Mauser's HUD reticle: a center dot with a soft dark outline, drawn instead of the vanilla
 * crosshair while a pistol is held in first person and the player is not Titan-shifted.
 */
@Environment(EnvType.CLIENT)
public final class PistolCrosshair {
    public static final class_2960 VANILLA_CROSSHAIR_TEXTURE = class_2960.method_60656("hud/crosshair");
    private PistolCrosshair() {}

    public static boolean holdsPistol(class_1657 player) {
        return player.method_6047().method_31574(RoyalAttire.MAUSER_RIFLE)
                || player.method_6079().method_31574(RoyalAttire.MAUSER_RIFLE);
    }

    /** HUD shown, first-person view, plus the player-state gates below and a held pistol. */
    public static boolean shouldReplaceCrosshair() {
        class_310 client = class_310.method_1551();
        class_1657 player = client.field_1724;
        return player != null
                && !client.field_1690.field_1842
                && client.field_1690.method_31044().method_31034()
                && !player.method_31550()
                && !TitanForm.isTitanShifted(player)
                && holdsPistol(player);
    }

    /**
     * Radius 0 draws a single pixel. Radius 1 draws a plus shape with row widths 1, 3, 1.
     */
    private static final int DOT_RADIUS = 0;
    private static final int OUTLINE_RADIUS = 1; // 1px ring around the dot
    private static final int DOT_COLOR = 0xFFFFFFFF;
    private static final int OUTLINE_COLOR = 0x40000000; // ~25% alpha — a soft mask, not a drawn ring

    /** Draws the outline disc, then the dot on top. */
    public static void render(class_332 context) {
        int cx = context.method_51421() / 2;
        int cy = context.method_51443() / 2;
        // The outline is drawn first so the dot overwrites its center.
        fillCircle(context, cx, cy, OUTLINE_RADIUS, OUTLINE_COLOR);
        fillCircle(context, cx, cy, DOT_RADIUS, DOT_COLOR);
    }

    /** Fills a pixel disc row by row. */
    private static void fillCircle(class_332 context, int cx, int cy, int radius, int color) {
        for (int dy = -radius; dy <= radius; dy++) {
            // The +0.5 rounds the half-width to the nearest pixel: for radius 1, dy = ±1 gives 0
            // and dy = 0 gives 1.
            int half = (int) Math.floor(Math.sqrt(radius * radius - dy * dy) + 0.5);
            // The right and bottom edges are exclusive, hence the +1 to cover the pixel at cx +
            // half.
            context.method_25294(cx - half, cy + dy, cx + half + 1, cy + dy + 1, color);
        }
    }
}
