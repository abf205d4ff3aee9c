// Stand-in for Minecraft's PositionedSoundInstance (class_1109), written for this project from the mod's calls.
package net.minecraft;

public class class_1109 implements class_1113 {
    /** Stand-in's own: the sound and where it plays. */
    public final class_3414 sound;
    public final class_243 pos;

    /**
     * The category, volume, pitch and random are dropped, so only the sound and its position are
     * kept.
     */
    public class_1109(class_3414 sound, class_3419 category, float volume, float pitch, class_5819 random,
                      double x, double y, double z) {
        this.sound = sound;
        this.pos = new class_243(x, y, z);
    }
}
