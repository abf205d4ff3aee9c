// Stand-in for Minecraft's LimbAnimator (class_8080), written for this project from the mod's
// calls: how fast the limbs swing and how far along their swing they are (the stand-in's entities
// do not walk, so both stay at rest).
package net.minecraft;

public class class_8080 {
    /**
     * Nothing here ever updates these, so all three stay 0, while the game advances them each tick
     * as the entity moves.
     */
    private float prevSpeed, speed, pos;

    public float method_48566() { return speed; }

    public float method_48570(float tickDelta) { return class_3532.method_16439(tickDelta, prevSpeed, speed); }

    public float method_48569() { return pos; }

    public float method_48572(float tickDelta) { return pos - speed * (1 - tickDelta); }
}
