/*
 * Package-private; DATA keeps one inner float array per mesh part and is empty, so it lists no
 * parts.
 */
package cn.ixvemex.royalattire.client.render;

/** The pistol's baked mesh parts (32 floats a quad): a blank placeholder until the art is added. */
final class MauserRifleGeometry {
    static final float[][] DATA = {};

    private MauserRifleGeometry() {
    }
}
