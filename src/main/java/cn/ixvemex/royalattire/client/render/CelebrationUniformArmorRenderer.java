/*
 * Draws the celebration uniform for a single equipment slot from packed quad arrays. The body and
 * both sleeves are drawn rigidly under their model parts, and the sleeves are resized for the
 * skin's arm type. The cape is skinned across eight chained bones. Their angles come from
 * CapePhysicsController, plus a forward bias from average arm pitch and a Y twist from the
 * difference in arm pitch. Cape state lives in mutable scratch fields that drawCape fills and
 * emitCapeRow reads, so one instance must not draw two entities at once.
 */
package cn.ixvemex.royalattire.client.render;

import cn.ixvemex.royalattire.client.CapePhysicsController;
import cn.ixvemex.royalattire.client.model.CelebrationUniformModel;
import cn.ixvemex.royalattire.client.model.CelebrationUniformQuadData;

import java.util.Arrays;

import net.fabricmc.fabric.api.client.rendering.v1.ArmorRenderer;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_572;
import net.minecraft.class_630;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public class CelebrationUniformArmorRenderer implements ArmorRenderer {
    private static final class_2960 TEXTURE = class_2960.method_60655("los_gear", "textures/armor/celebration_uniform.png");
    /**
     * Each quad record is 23 floats: four xyz corners (0–11), four uv pairs (12–19), then one
     * normal (20–22).
     */
    private static final int STRIDE = 23;
    /**
     * Texture coordinates are stored in pixels of a 2048-wide atlas and are turned into 0–1 values
     * here.
     */
    private static final float UV_SCALE = 1.0F / 2048.0F;
    private static final int SEGMENTS = 8;
    private static final float[][] CAPE = {
        CelebrationUniformQuadData.CAPE_1, CelebrationUniformQuadData.CAPE_2,
        CelebrationUniformQuadData.CAPE_3, CelebrationUniformQuadData.CAPE_4,
        CelebrationUniformQuadData.CAPE_5, CelebrationUniformQuadData.CAPE_6,
        CelebrationUniformQuadData.CAPE_7, CelebrationUniformQuadData.CAPE_8
    };
    private final CelebrationUniformModel model =
        new CelebrationUniformModel(CelebrationUniformModel.getTexturedModelData().method_32109());
    /**
     * Indices 0–7 hold each cape bone's X angle in degrees, and indices 8–15 hold the matching Z
     * angles.
     */
    private final float[] capeAngles = new float[SEGMENTS * 2];
    private static final float ARM_BODY_BIAS = 0.12F;
    private static final float ARM_BODY_BIAS_MAX_DEG = 5.0F;
    private static final float ARM_TWIST = 0.18F;
    private static final float ARM_TWIST_MAX_DEG = 15.0F;
    /**
     * Model data is in sixteenths of a block, so 16 stored units equal one block.
     */
    private static final float UNIT = 1.0F / 16.0F;
    private static final Vector3f TWIST_PIVOT = new Vector3f(
        0.0F,
        -0.000625F,
        0.1265625F
    );
    /**
     * Cape bone pivots converted to block units. emitCapeRow uses them both to place each row's
     * quads and as the rest positions for skinning.
     */
    private static final Vector3f[] BONE_PIVOTS = new Vector3f[SEGMENTS];
    private final Matrix4f bodyPosition = new Matrix4f();
    private final Matrix3f bodyNormal = new Matrix3f();
    private final Matrix3f rowRotation = new Matrix3f();
    private final Matrix3f capeTwist = new Matrix3f();
    private boolean twistActive;
    private final Matrix3f rowScratch = new Matrix3f();
    /**
     * Per-bone accumulated rotation and translation, rebuilt by drawCape every frame before any
     * cape row is emitted.
     */
    private final Matrix3f[] boneRotation = new Matrix3f[SEGMENTS];
    private final Vector3f[] boneTranslation = new Vector3f[SEGMENTS];
    private final Vector3f rowTranslation = new Vector3f();
    private final Vector3f pivotDelta = new Vector3f();
    private final Vector3f localPos = new Vector3f();
    private final Vector3f localNormal = new Vector3f();
    private final Vector3f restPos = new Vector3f();
    private final Vector3f skinPos = new Vector3f();
    private final Vector3f skinNormal = new Vector3f();
    private final Vector3f bonePos = new Vector3f();
    private final Vector3f boneNormal = new Vector3f();
    static {
        for (int i = 0; i < SEGMENTS; i++) {
            BONE_PIVOTS[i] = new Vector3f(
                CelebrationUniformQuadData.CAPE_PIVOTS[i * 3] * UNIT,
                CelebrationUniformQuadData.CAPE_PIVOTS[i * 3 + 1] * UNIT,
                CelebrationUniformQuadData.CAPE_PIVOTS[i * 3 + 2] * UNIT
            );
        }
    }
    public CelebrationUniformArmorRenderer() {
        for (int i = 0; i < SEGMENTS; i++) {
            boneRotation[i] = new Matrix3f();
            boneTranslation[i] = new Vector3f();
        }
    }
    /**
     * Only field_6174 is drawn. All parts share one vertex buffer from a single layer and texture.
     */
    @Override
    public void render(
        class_4587 matrices,
        class_4597 vertexConsumers,
        class_1799 stack,
        class_1309 entity,
        class_1304 slot,
        int light,
        class_572 contextModel
    ) {
        if (slot != class_1304.field_6174) {
            return;
        }
        // Must run before any drawing, because drawPart and drawCape read the part angles and
        // transforms of model.
        contextModel.method_2818(model);
        boolean thinArms = entity instanceof class_1657 player && ArmorSkinModelAdjuster.hasThinArms(player);
        class_4588 consumer = vertexConsumers.getBuffer(
            class_1921.method_25448(TEXTURE)
        );
        drawPart(matrices, consumer, model.field_3391, CelebrationUniformQuadData.BODY, light, false, false, false);
        drawPart(matrices, consumer, model.field_27433, CelebrationUniformQuadData.LEFT_ARM, light, thinArms, true, true);
        drawPart(matrices, consumer, model.field_3401, CelebrationUniformQuadData.RIGHT_ARM, light, thinArms, false, true);
        drawCape(matrices, consumer, entity, light);
    }
    /**
     * Only players get physics angles and arm reactions; any other entity gets a straight cape
     * with no twist.
     */
    private void drawCape(class_4587 matrices, class_4588 consumer, class_1309 entity, int light) {
        float leftArmPitch = 0.0F;
        float rightArmPitch = 0.0F;
        if (entity instanceof class_1657 player) {
            CapePhysicsController.update(player, capeAngles);
            leftArmPitch = model.field_27433.field_3654;
            rightArmPitch = model.field_3401.field_3654;
            // The bias is split evenly over the eight bones so the whole chain bends by the
            // clamped total. Example: an average arm pitch of 0.5 rad is 28.65°, which gives
            // 3.44°, or 0.43° added to each bone.
            float biasPerSegment = armBodyBiasDeg(leftArmPitch, rightArmPitch) / SEGMENTS;
            for (int i = 0; i < SEGMENTS; i++) {
                capeAngles[i] += biasPerSegment;
            }
            float twistDeg = armTwistDeg(leftArmPitch, rightArmPitch);
            // The flag lets emitCapeRow skip the twist math for every vertex when the arms swing
            // together.
            twistActive = twistDeg != 0.0F;
            capeTwist.rotationY((float) Math.toRadians(twistDeg));
        } else {
            Arrays.fill(capeAngles, 0.0F);
            twistActive = false;
            capeTwist.identity();
        }
        // Captures the body part's transform, then pops, so cape vertices follow the body without
        // leaving the shared stack changed.
        matrices.method_22903();
        model.field_3391.method_22703(matrices);
        class_4587.class_4665 bodyEntry = matrices.method_23760();
        bodyPosition.set(bodyEntry.method_23761());
        bodyNormal.set(bodyEntry.method_23762());
        matrices.method_22909();
        // Accumulate each cape bone's rotation and translation down the chain
        rowRotation.identity();
        rowTranslation.set(0.0F, 0.0F, 0.0F);
        float parentPx = 0.0F;
        float parentPy = 0.0F;
        float parentPz = 0.0F;
        // Each bone's position is its parent's position plus the pivot offset from the parent,
        // rotated by all ancestor rotations. Only after that is the bone's own X and then Z
        // rotation added. The first bone's parent is the origin, so at rest every translation
        // equals that bone's own pivot.
        for (int i = 0; i < SEGMENTS; i++) {
            float px = CelebrationUniformQuadData.CAPE_PIVOTS[i * 3];
            float py = CelebrationUniformQuadData.CAPE_PIVOTS[i * 3 + 1];
            float pz = CelebrationUniformQuadData.CAPE_PIVOTS[i * 3 + 2];
            pivotDelta.set((px - parentPx) * UNIT, (py - parentPy) * UNIT, (pz - parentPz) * UNIT);
            pivotDelta.mul(rowRotation);
            rowTranslation.add(pivotDelta);
            float angleX = capeAngles[i];
            // Zero angles are skipped, so a resting bone simply keeps its parent's rotation.
            if (angleX != 0.0F) {
                rowScratch.rotationX((float) Math.toRadians(angleX));
                rowRotation.mul(rowScratch);
            }
            float angleZ = capeAngles[SEGMENTS + i];
            if (angleZ != 0.0F) {
                rowScratch.rotationZ((float) Math.toRadians(angleZ));
                rowRotation.mul(rowScratch);
            }
            boneRotation[i].set(rowRotation);
            boneTranslation[i].set(rowTranslation);
            parentPx = px;
            parentPy = py;
            parentPz = pz;
        }
        for (int i = 0; i < SEGMENTS; i++) {
            emitCapeRow(consumer, CAPE[i], i, light);
        }
    }
    /**
     * Quad corners are stored relative to the row's own pivot. Adding that pivot gives the rest
     * position, which is needed to find the bones that deform it.
     */
    private void emitCapeRow(class_4588 consumer, float[] quads, int row, int light) {
        Vector3f rowPivot = BONE_PIVOTS[row];
        for (int q = 0; q + STRIDE <= quads.length; q += STRIDE) {
            for (int k = 0; k < 4; k++) {
                localPos.set(
                    quads[q + k * 3] * UNIT,
                    quads[q + k * 3 + 1] * UNIT,
                    quads[q + k * 3 + 2] * UNIT
                );
                localNormal.set(quads[q + 20], quads[q + 21], quads[q + 22]);
                restPos.set(localPos).add(rowPivot);
                // Blend the vertex between the two bones bracketing its height
                int bone = boneBracket(restPos.y() * 16.0F);
                float mix = boneMix(restPos.y() * 16.0F, bone);
                // With no rotation and a translation equal to the pivot, this gives back the rest
                // position. A cape with all zero angles therefore draws undeformed.
                skinPos.set(restPos).sub(BONE_PIVOTS[bone]).mul(boneRotation[bone]).add(boneTranslation[bone]);
                bonePos.set(restPos).sub(BONE_PIVOTS[bone + 1]).mul(boneRotation[bone + 1]).add(boneTranslation[bone + 1]);
                skinPos.lerp(bonePos, mix);
                skinNormal.set(localNormal).mul(boneRotation[bone]);
                boneNormal.set(localNormal).mul(boneRotation[bone + 1]);
                // Renormalized because blending two unit vectors gives a shorter vector whenever
                // they differ.
                skinNormal.lerp(boneNormal, mix).normalize();
                // The twist turns the whole skinned cape about a fixed point near the upper back,
                // before the body transform is applied.
                if (twistActive) {
                    skinPos.sub(TWIST_PIVOT).mul(capeTwist).add(TWIST_PIVOT);
                    skinNormal.mul(capeTwist);
                }
                skinNormal.mul(bodyNormal);
                bodyPosition.transformPosition(skinPos);
                // The colour -1 leaves the texture untinted, and every corner of a quad shares the
                // quad's normal.
                consumer.method_23919(
                    skinPos.x(), skinPos.y(), skinPos.z(),
                    -1,
                    quads[q + 12 + k * 2] * UV_SCALE,
                    quads[q + 12 + k * 2 + 1] * UV_SCALE,
                    class_4608.field_21444,
                    light,
                    skinNormal.x(), skinNormal.y(), skinNormal.z()
                );
            }
        }
    }
    /**
     * Finds the last pivot from index 1 to 6 that lies at or below the given height and whose next
     * pivot is higher. Heights below pivot 1 fall back to bone 0. Example: with pivot heights 0,
     * 4, 8, 12…, a height of 5 gives bone 1.
     */
    private static int boneBracket(float yUnits) {
        int bone = 0;
        for (int i = 1; i < SEGMENTS - 1; i++) {
            float here = CelebrationUniformQuadData.CAPE_PIVOTS[i * 3 + 1];
            float next = CelebrationUniformQuadData.CAPE_PIVOTS[(i + 1) * 3 + 1];
            if (next > here && yUnits >= here) {
                bone = i;
            }
        }
        return bone;
    }
    /**
     * Gives the fraction of the way from this pivot to the next, clamped to 0–1. With pivots at 4
     * and 8, a height of 5 gives 0.25. A pair that does not rise gives 0, so the lower bone takes
     * everything.
     */
    private static float boneMix(float yUnits, int bone) {
        float here = CelebrationUniformQuadData.CAPE_PIVOTS[bone * 3 + 1];
        float next = CelebrationUniformQuadData.CAPE_PIVOTS[(bone + 1) * 3 + 1];
        if (next <= here) {
            return 0.0F;
        }
        float mix = (yUnits - here) / (next - here);
        if (mix <= 0.0F) {
            return 0.0F;
        }
        return mix >= 1.0F ? 1.0F : mix;
    }
    /**
     * Half the summed pitch, in degrees, times 0.12, clamped to ±5°. An average of 60° would give
     * 7.2°, which is clamped to 5°.
     */
    private static float armBodyBiasDeg(float leftPitch, float rightPitch) {
        float avgDeg = (float) Math.toDegrees((leftPitch + rightPitch) * 0.5F);
        float bias = avgDeg * ARM_BODY_BIAS;
        if (bias > ARM_BODY_BIAS_MAX_DEG) {
            return ARM_BODY_BIAS_MAX_DEG;
        }
        return bias < -ARM_BODY_BIAS_MAX_DEG ? -ARM_BODY_BIAS_MAX_DEG : bias;
    }
    /**
     * The sign is flipped so the cape turns against the arm that is further forward. Left 1 rad
     * and right 0 give −10.3°. A 100° difference gives −18°, which is clamped to −15°.
     */
    private static float armTwistDeg(float leftPitch, float rightPitch) {
        float diffDeg = (float) Math.toDegrees(leftPitch - rightPitch);
        float twist = -diffDeg * ARM_TWIST;
        if (twist > ARM_TWIST_MAX_DEG) {
            return ARM_TWIST_MAX_DEG;
        }
        return twist < -ARM_TWIST_MAX_DEG ? -ARM_TWIST_MAX_DEG : twist;
    }
    /**
     * Only sleeves (raiseTop true) are scaled and raised, and only thin arms are shifted sideways.
     * The body passes through unchanged. For a thin sleeve the X scale is 1.31 × 0.86 = 1.1266,
     * and the left sleeve moves −0.25/16 block while the right moves +0.25/16.
     */
    private static void drawPart(
        class_4587 matrices,
        class_4588 consumer,
        class_630 part,
        float[] quads,
        int light,
        boolean thinArms,
        boolean leftArm,
        boolean raiseTop
    ) {
        matrices.method_22903();
        part.method_22703(matrices);
        final float scaleX = raiseTop
            ? ArmorSkinModelAdjuster.SLEEVE_X_SCALE * (thinArms ? ArmorSkinModelAdjuster.THIN_ARM_X_SCALE : 1.0F)
            : 1.0F;
        final float scaleY = raiseTop ? ArmorSkinModelAdjuster.SLEEVE_Y_SCALE : 1.0F;
        final float scaleZ = raiseTop
            ? ArmorSkinModelAdjuster.SLEEVE_Z_SCALE * (thinArms ? ArmorSkinModelAdjuster.THIN_ARM_Z_SCALE : 1.0F)
            : 1.0F;
        final float dx = thinArms ? (leftArm ? -1.0F : 1.0F) * ArmorSkinModelAdjuster.THIN_ARM_X_OFFSET * UNIT : 0.0F;
        final float dy = raiseTop ? ArmorSkinModelAdjuster.ARM_TOP_RAISE * UNIT : 0.0F;
        // dx and dy are added after scaling inside emitQuads, so the shift does not grow with the
        // sleeve scale.
        emitQuads(matrices, consumer, quads, light, scaleX, scaleY, scaleZ, dx, dy);
        matrices.method_22909();
    }
    private static void emitQuads(
        class_4587 matrices,
        class_4588 consumer,
        float[] quads,
        int light,
        float scaleX,
        float scaleY,
        float scaleZ,
        float dx,
        float dy
    ) {
        class_4587.class_4665 entry = matrices.method_23760();
        Matrix4f m = entry.method_23761();
        Vector3f tmpN = new Vector3f();
        Vector3f tmpP = new Vector3f();
        // Any trailing floats shorter than a full 23-float record are ignored.
        for (int q = 0; q + STRIDE <= quads.length; q += STRIDE) {
            // One normal per quad goes through the pose's normal matrix, while the sleeve scaling
            // is applied only to positions.
            entry.method_56820(quads[q + 20], quads[q + 21], quads[q + 22], tmpN);
            float nx = tmpN.x();
            float ny = tmpN.y();
            float nz = tmpN.z();
            for (int k = 0; k < 4; k++) {
                float lx = quads[q + k * 3] / 16.0F * scaleX + dx;
                float ly = quads[q + k * 3 + 1] / 16.0F * scaleY + dy;
                float lz = quads[q + k * 3 + 2] / 16.0F * scaleZ;
                m.transformPosition(lx, ly, lz, tmpP);
                consumer.method_23919(
                    tmpP.x(), tmpP.y(), tmpP.z(),
                    -1,
                    quads[q + 12 + k * 2] * UV_SCALE,
                    quads[q + 12 + k * 2 + 1] * UV_SCALE,
                    class_4608.field_21444,
                    light,
                    nx, ny, nz
                );
            }
        }
    }
}
