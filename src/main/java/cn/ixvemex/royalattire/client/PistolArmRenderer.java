/*
 * The two static slots are the only shared state. A capture writes a copy into one slot, and the
 * next render for that hand reads the slot and empties it before any other check. So a render with
 * no fresh capture draws nothing, and a failed renderer lookup still uses up the pose.
 */
package cn.ixvemex.royalattire.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1007;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_742;
import net.minecraft.class_7833;

import org.joml.Matrix4f;

/**
 * The hand that grips the first-person pistol. The item renderer keeps the gun's grip pose per
 * hand ({@link #captureGripView}); the viewmodel then draws that hand's arm at the kept pose through
 * the player's renderer ({@link #renderGripArmView}). A pose is used once.
 */
@Environment(EnvType.CLIENT)
public final class PistolArmRenderer {
    /** The grip in the gun mesh, in pixels. */
    private static final float GRIP_X = 8.0F, GRIP_Y = 4.0F, GRIP_Z = 9.0F;
    /** The arm leans back from the grip toward the viewer. */
    private static final float ARM_PITCH = 70.0F;
    private static final float PIXELS_PER_BLOCK = 16.0F;

    /**
     * Written only by captureGripView and set back to null by every renderGripArmView call for the
     * same hand; null means there is nothing to draw.
     */
    private static Matrix4f rightGrip;
    private static Matrix4f leftGrip;

    private PistolArmRenderer() {
    }

    /** Keeps the gun's pose (in mesh pixels) for the right or left hand. */
    public static void captureGripView(Matrix4f gunView, boolean right) {
        // The JOML copy constructor is used, so later changes the caller makes to gunView do not
        // move the stored pose.
        if (right) rightGrip = new Matrix4f(gunView);
        else leftGrip = new Matrix4f(gunView);
    }

    /** Draws the hand's arm at the kept pose; nothing when no pose was kept. */
    public static void renderGripArmView(class_4587 matrices, class_4597 vertexConsumers, int light, class_742 player,
            boolean right) {
        Matrix4f grip = right ? rightGrip : leftGrip;
        if (right) rightGrip = null;
        else leftGrip = null;
        if (grip == null || !(class_310.method_1551().method_1561().method_3953(player) instanceof class_1007 renderer)) {
            return;
        }
        matrices.method_22903();
        // Matrix4f.set overwrites the current pose rather than multiplying onto it, so whatever
        // transform the caller had set up is replaced for this draw.
        matrices.method_23760().method_23761().set(grip);
        // The offset is applied while the space is still in mesh pixels, before the scale, so (8,
        // 4, 9) is measured in gun pixels, not blocks.
        matrices.method_46416(GRIP_X, GRIP_Y, GRIP_Z);
        // Back to block units, so the arm model keeps its own size.
        matrices.method_22905(PIXELS_PER_BLOCK, PIXELS_PER_BLOCK, PIXELS_PER_BLOCK);
        matrices.method_22907(class_7833.field_40714.rotationDegrees(ARM_PITCH));
        if (right) renderer.method_4220(matrices, vertexConsumers, light, player);
        else renderer.method_4221(matrices, vertexConsumers, light, player);
        matrices.method_22909();
    }
}
