/*
 * One flat float array per body part; a part's quad count is its array length over 23, so each of
 * these holds none.
 */
package cn.ixvemex.royalattire.client.model;

/** Baked quads of the BlackCombatUniform armour (23 floats a quad): blank placeholders until the art is added. */
public final class BlackCombatUniformQuadData {
    public static final float[] BODY = {};
    public static final float[] LEFT_ARM = {};
    public static final float[] RIGHT_ARM = {};

    private BlackCombatUniformQuadData() {
    }
}
