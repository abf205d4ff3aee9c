package cn.ixvemex.royalattire.client;

import cn.ixvemex.royalattire.RoyalAttire;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1268;
import net.minecraft.class_1306;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_4184;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * World-space start point of a hook drawn from the first-person pistol: the hand basepoint,
 * rotated by the viewmodel sway and then by the camera rotation, offset from the camera position.
 */
@Environment(EnvType.CLIENT)
public final class PistolHookAnchor {
    private PistolHookAnchor() {}

    /** The hand basepoint in view space (X mirrored per side). */
    private static final float BASE_X = 0.65f;
    private static final float BASE_Y = -0.58f;
    private static final float BASE_Z = -0.66f;

    /**
     * The hook-origin anchor, or {@code null} when not in first person or that side's hand holds
     * no pistol.
     */
    public static class_243 start(boolean rightSide, float tickDelta) {
        class_310 mc = class_310.method_1551();
        class_1657 player = mc.field_1724;
        if (player == null || !mc.field_1690.method_31044().method_31034()) return null;
        // Map the screen side to the hand that is drawn on it.
        boolean mainHand = rightSide == (player.method_6068() == class_1306.field_6183);
        class_1268 hand = mainHand ? class_1268.field_5808 : class_1268.field_5810;
        class_1799 stack = player.method_5998(hand);
        if (!RoyalAttire.isPistol(stack)) return null;
        // The sign mirrors BASE_X, so the left-side basepoint sits at x = -0.65.
        float side = rightSide ? 1f : -1f;
        float[] frameMove = new float[3];
        float[] frameRot = new float[3];
        PistolViewmodel.sway(player, tickDelta, hand, side, frameMove, frameRot);
        // Apply the sway rotation: yaw, then roll, then pitch.
        Vector3f p = new Vector3f(BASE_X * side, BASE_Y, BASE_Z);
        // Rotations don't commute, so changing this order moves the anchor. frameRot holds pitch,
        // yaw and roll at indices 0, 1 and 2.
        p.rotateY((float) Math.toRadians(frameRot[1]));
        p.rotateZ((float) Math.toRadians(frameRot[2]));
        p.rotateX((float) Math.toRadians(frameRot[0]));
        // Camera rotation + position bring the point into world space.
        class_4184 camera = mc.field_1773.method_19418();
        Quaternionf cam = camera.method_23767();
        Vector3f offset = new Vector3f(p);
        // The view-space offset is turned into world orientation before it is added to the camera
        // position.
        cam.transform(offset);
        class_243 base = camera.method_19326();
        return base.method_1031(offset.x, offset.y, offset.z);
    }
}
