/*
 * BODY is one flat quad array; TUBES holds one such array per tube, and with no inner arrays there
 * are no tubes.
 */
package cn.ixvemex.royalattire.client.render;

/** The quad thunder spear's baked body and tubes (32 floats a quad): blank placeholders until the art is added. */
final class QuadThunderSpearGeometry {
    static final float[] BODY = {};
    static final float[][] TUBES = {};

    private QuadThunderSpearGeometry() {
    }
}
