package cn.ixvemex.royalattire.client.render;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1268;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_7833;

/**
 * Draws the Quad-Thunder-Spear tube cluster and, optionally, its body mesh.
 * When the loaded count of the held weapon steps down, the removed tube
 * slides out along -Z.
 *
 * <p>The geometry is in 1/16 block units, so drawing scales by one pixel and
 * shifts the model to its origin first.
 */
@Environment(EnvType.CLIENT)
public final class QuadSpearAttachmentRenderer {
    private static final class_2960 TEXTURE = class_2960.method_60655(
            "los_gear", "textures/item/quad_thunder_spear.png");
    private static final float PIXEL = 1.0f / 16.0f;

    private static final float SHIFT_X = -8.0f;
    /**
     * The Y shift is 0.16 px beyond the centre, unlike X and Z.
     */
    private static final float SHIFT_Y = -8.16f;
    private static final float SHIFT_Z = -8.0f;

    /** Ticks a removed tube takes to slide out. */
    private static final int SLIDE_TICKS = 10;
    /** Distance (model px) a removed tube slides along -Z. */
    private static final float SLIDE_DISTANCE_PX = 52f;

    /** X shift applied when only a single tube is shown. */
    static final float SINGLE_CENTER_X = -3.25f;

    private static final float FP_OFFSET_X = 0.0f;
    private static final float FP_OFFSET_Y = 0.65f;
    private static final float FP_OFFSET_Z = 0.42f;
    private static final float FP_RIGHT_OFFSET_X = 0.60f;
    private static final float FP_ROTATION_X = 180.0f;
    private static final float FP_SCALE = 0.8f;

    /**
     * Slide state per player UUID, one entry per hand. An entry is created on first draw, and
     * nothing here removes it.
     */
    private static final Map<UUID, Slide[]> SLIDES = new HashMap<>();

    private QuadSpearAttachmentRenderer() {}

    /**
     * lastAmmo -1 means no reading yet, and tube -1 means no slide is running. slot starts at
     * MIN_VALUE, which no real reading matches, so the first update always counts as a weapon
     * change.
     */
    private static final class Slide {
        int lastAmmo = -1;
        int tube = -1;
        class_1792 item;
        int slot = Integer.MIN_VALUE;
        long startTick;
    }

    private static Slide slideOf(UUID playerId, class_1268 hand) {
        Slide[] hands = SLIDES.computeIfAbsent(playerId, k ->
                new Slide[] { new Slide(), new Slide() });
        // Indexed by hand ordinal, so the array must keep exactly two entries.
        return hands[hand.ordinal()];
    }

    /**
     * Draw the tube cluster for {@code ammo} loaded tubes plus any sliding tube.
     * With one tube or fewer only the sliding tube is drawn.
     *
     * @param withBody whether to draw the body mesh too
     * @return true if the cluster was drawn, false when {@code ammo <= 1}
     */
    public static boolean draw(class_4587 matrices, class_4597 vertexConsumers,
                               int light, int overlay, class_1657 player,
                               class_1268 hand, int ammo, boolean withBody) {
        // The slide is updated even when nothing else is drawn, so a 2 → 1 drop still animates the
        // tube that left.
        Slide slide = slideOf(player.method_5667(), hand);
        updateSlide(slide, player, hand, ammo);
        float progress = slideProgress(slide);
        if (ammo <= 1) {
            if (progress >= 0.0f) drawSlide(matrices, vertexConsumers, light,
                    overlay, slide, progress);
            return false;
        }
        class_4588 buffer = vertexConsumers.getBuffer(
                class_1921.method_23578(TEXTURE));
        matrices.method_22903();
        matrices.method_22905(PIXEL, PIXEL, PIXEL);
        matrices.method_46416(SHIFT_X, SHIFT_Y, SHIFT_Z);
        // Because the shift is applied after the scale, it is in model pixels.
        drawTubes(matrices, buffer, light, overlay, withBody, ammo);

        if (progress >= 0.0f
                && slide.tube >= 0
                && slide.tube < QuadThunderSpearGeometry.TUBES.length) {
            matrices.method_22903();
            // Quadratic ease-in. At progress 0.5 the tube sits 52 × 0.25 = 13 px back, and it
            // reaches 52 px just before the slide ends.
            matrices.method_46416(0.0f, 0.0f,
                    -SLIDE_DISTANCE_PX * progress * progress);
            QuadThunderSpearMesh.draw(matrices.method_23760(), buffer,
                    QuadThunderSpearGeometry.TUBES[slide.tube], light, overlay);
            matrices.method_22909();
        }
        matrices.method_22909();
        return true;
    }

    static void drawTubes(class_4587 matrices, class_4588 buffer,
                          int light, int overlay, boolean withBody, int ammo) {
        class_4587.class_4665 entry = matrices.method_23760();
        if (withBody) {
            QuadThunderSpearMesh.draw(entry, buffer, QuadThunderSpearGeometry.BODY,
                    light, overlay);
        }
        // Ammo above the tube count is capped, so a count of 6 with 4 tubes draws all 4.
        int visible = Math.min(ammo, QuadThunderSpearGeometry.TUBES.length);
        for (int i = 0; i < visible; i++) {
            // A lone tube is moved sideways to sit centred. It gets its own pushed entry, while
            // the others reuse the entry captured before the loop.
            if (visible == 1) {
                matrices.method_22903();
                matrices.method_46416(SINGLE_CENTER_X, 0.0f, 0.0f);
                QuadThunderSpearMesh.draw(matrices.method_23760(), buffer,
                        QuadThunderSpearGeometry.TUBES[i], light, overlay);
                matrices.method_22909();
            } else {
                QuadThunderSpearMesh.draw(entry, buffer,
                        QuadThunderSpearGeometry.TUBES[i], light, overlay);
            }
        }
    }

    /**
     * Apply the first-person transform. The right-hand copy is rotated and
     * mirrored on Z; the left-hand copy is only offset and scaled.
     */
    public static void applyBladeFirstPersonTransform(class_4587 matrices,
                                                      boolean rightHand) {
        if (rightHand) {
            // The right-hand X offset is 0.0 + 0.60 = 0.60. Together with the 180° rotation, the
            // negative Z scale mirrors the copy.
            matrices.method_46416(FP_OFFSET_X + FP_RIGHT_OFFSET_X,
                    FP_OFFSET_Y, FP_OFFSET_Z);
            matrices.method_22907(class_7833.field_40714.rotationDegrees(FP_ROTATION_X));
            matrices.method_22905(FP_SCALE, FP_SCALE, -FP_SCALE);
        } else {
            matrices.method_46416(FP_OFFSET_X, FP_OFFSET_Y, FP_OFFSET_Z);
            matrices.method_22905(FP_SCALE, FP_SCALE, FP_SCALE);
        }
    }

    /**
     * Draw the tube cluster plus any sliding tube; nothing is drawn when
     * {@code ammo <= 0}.
     */
    public static void drawPod(class_4587 matrices, class_4597 vertexConsumers,
                               int light, int overlay, class_1657 player,
                               class_1268 hand, int ammo, boolean withBody) {
        // Unlike draw, this path renders even a single tube, centred by drawTubes.
        if (ammo <= 0) return;
        Slide slide = slideOf(player.method_5667(), hand);
        updateSlide(slide, player, hand, ammo);
        float progress = slideProgress(slide);
        class_4588 buffer = vertexConsumers.getBuffer(
                class_1921.method_23578(TEXTURE));
        matrices.method_22903();
        matrices.method_22905(PIXEL, PIXEL, PIXEL);
        matrices.method_46416(SHIFT_X, SHIFT_Y, SHIFT_Z);
        drawTubes(matrices, buffer, light, overlay, withBody, ammo);

        if (progress >= 0.0f
                && slide.tube >= 0
                && slide.tube < QuadThunderSpearGeometry.TUBES.length) {
            matrices.method_22903();
            matrices.method_46416(0.0f, 0.0f,
                    -SLIDE_DISTANCE_PX * progress * progress);
            QuadThunderSpearMesh.draw(matrices.method_23760(), buffer,
                    QuadThunderSpearGeometry.TUBES[slide.tube], light, overlay);
            matrices.method_22909();
        }
        matrices.method_22909();
    }

    private static void drawSlide(class_4587 matrices, class_4597 vertexConsumers,
            int light, int overlay, Slide slide, float progress) {
        // This guards against a tube index outside the geometry table.
        if (slide.tube < 0 || slide.tube >= QuadThunderSpearGeometry.TUBES.length) return;
        class_4588 buffer = vertexConsumers.getBuffer(class_1921.method_23578(TEXTURE));
        matrices.method_22903();
        matrices.method_22905(PIXEL, PIXEL, PIXEL);
        matrices.method_46416(SHIFT_X, SHIFT_Y, SHIFT_Z);
        // This is the same ease-in offset used in draw and drawPod, so the slide looks the same on
        // every path.
        matrices.method_46416(0.0f, 0.0f, -SLIDE_DISTANCE_PX * progress * progress);
        QuadThunderSpearMesh.draw(matrices.method_23760(), buffer,
                QuadThunderSpearGeometry.TUBES[slide.tube], light, overlay);
        matrices.method_22909();
    }

    /**
     * Start a slide when the ammo drops on the same weapon and hotbar slot;
     * a weapon change or any other ammo change clears the slide.
     */
    private static void updateSlide(Slide slide, class_1657 player,
                                    class_1268 hand, int ammo) {
        class_1799 stack = player.method_5998(hand);
        class_310 client = class_310.method_1551();
        // The hotbar slot is only read for the local player's main hand. Other players and the off
        // hand use -1, so for them only the item decides whether it is the same weapon.
        int slot = player == client.field_1724
                && hand == class_1268.field_5808
                ? player.method_31548().field_7545 : -1;
        // This is compared before the fields are overwritten, since the stored item and slot are
        // the previous frame's values.
        boolean sameWeapon = slide.item == stack.method_7909() && slide.slot == slot;
        slide.item = stack.method_7909();
        slide.slot = slot;
        if (slide.lastAmmo < 0 || !sameWeapon) {
            slide.tube = -1;
            slide.lastAmmo = ammo;
            return;
        }
        // Only the top tube slides out, even when several rounds drop at once. Example: going from
        // 4 to 2 slides tube 3, clamped into 0..TUBES.length-1.
        if (ammo < slide.lastAmmo && slide.lastAmmo > 0) {
            slide.tube = Math.max(0, Math.min(slide.lastAmmo - 1,
                    QuadThunderSpearGeometry.TUBES.length - 1));
            slide.startTick = currentTick();
        } else if (ammo != slide.lastAmmo) {
            slide.tube = -1;
        }
        slide.lastAmmo = ammo;
    }

    private static float slideProgress(Slide slide) {
        if (slide.tube < 0) return -1.0f;
        // Elapsed time is measured in world ticks. A negative value, such as after the world time
        // moves back, ends the slide as an expired one does.
        long elapsed = currentTick() - slide.startTick;
        if (elapsed >= 0 && elapsed < SLIDE_TICKS) return elapsed / (float) SLIDE_TICKS;
        // Clearing the tube here makes later calls return -1 without recomputing.
        slide.tube = -1;
        return -1.0f;
    }

    /** Time of the client world, or 0 when no world is loaded. */
    private static long currentTick() {
        class_310 client = class_310.method_1551();
        // With no world loaded every reading is 0, so a slide started then does not advance until
        // a world exists.
        return client.field_1687 == null ? 0L : client.field_1687.method_8510();
    }
}
