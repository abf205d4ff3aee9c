/*
 * The same five part arrays as the bare set plus HEAD; a part's quad count is its array length
 * over 23, so every part, head included, holds none.
 */
package cn.ixvemex.royalattire.client.model;

/** Baked quads of the hooded snowy uniform (23 floats a quad): blank placeholders until the art is added. */
public final class SnowyUniformHoodedQuadData {
    public static final float[] HEAD = {};
    public static final float[] BODY = {};
    public static final float[] LEFT_ARM = {};
    public static final float[] RIGHT_ARM = {};
    public static final float[] LEFT_LEG = {};
    public static final float[] RIGHT_LEG = {};

    private SnowyUniformHoodedQuadData() {
    }
}
