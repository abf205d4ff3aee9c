/*
 * Two body layers and one array per spear, SPEAR_1 to SPEAR_6, the same count as MAX_SHOWN_SPEARS
 * in ThunderSpearBagIcon; every array is currently empty of quads.
 */
package cn.ixvemex.royalattire.client.model;

/** Baked quads of the thunder-spear bag and its six spears (23 floats a quad): blank placeholders until the art is added. */
public final class ThunderSpearBagQuadData {
    public static final float[] BODY_CANVAS = {};
    public static final float[] BODY_LEATHER = {};
    public static final float[] SPEAR_1 = {};
    public static final float[] SPEAR_2 = {};
    public static final float[] SPEAR_3 = {};
    public static final float[] SPEAR_4 = {};
    public static final float[] SPEAR_5 = {};
    public static final float[] SPEAR_6 = {};

    private ThunderSpearBagQuadData() {
    }
}
