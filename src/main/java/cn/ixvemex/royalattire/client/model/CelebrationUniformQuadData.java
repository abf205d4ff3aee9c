/*
 * Constant mesh data only: arrays for the body, both arms and eight cape rows, plus CAPE_PIVOTS,
 * which must keep three floats per cape row in row order.
 */
package cn.ixvemex.royalattire.client.model;

/**
 * Baked quads of the celebration uniform (23 floats a quad): blank placeholders until the art is
 * added. The cape has eight rows, each skinned to its bone; CAPE_PIVOTS holds the eight bone pivots
 * (x, y, z in pixels), y rising down the cape from the shoulders.
 */
public final class CelebrationUniformQuadData {
    public static final float[] BODY = {};
    public static final float[] LEFT_ARM = {};
    public static final float[] RIGHT_ARM = {};
    public static final float[] CAPE_1 = {};
    public static final float[] CAPE_2 = {};
    public static final float[] CAPE_3 = {};
    public static final float[] CAPE_4 = {};
    public static final float[] CAPE_5 = {};
    public static final float[] CAPE_6 = {};
    public static final float[] CAPE_7 = {};
    public static final float[] CAPE_8 = {};
    /**
     * Row n's pivot starts at index 3 × (n − 1), so CAPE_5 pivots at (0, 12, 2.5); each row sits 3
     * pixels below the one above, all at the same z.
     */
    public static final float[] CAPE_PIVOTS = {
        0.0F, 0.0F, 2.5F,
        0.0F, 3.0F, 2.5F,
        0.0F, 6.0F, 2.5F,
        0.0F, 9.0F, 2.5F,
        0.0F, 12.0F, 2.5F,
        0.0F, 15.0F, 2.5F,
        0.0F, 18.0F, 2.5F,
        0.0F, 21.0F, 2.5F
    };

    private CelebrationUniformQuadData() {
    }
}
