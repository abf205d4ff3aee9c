// Stand-in for Minecraft's SimpleParticleType (class_2400), written for this project from the mod's calls.
package net.minecraft;

/** A particle with no options, known by its name. */
public class class_2400 implements class_2394 {
    private final String name;

    public class_2400(String name) {
        this.name = name;
    }

    @Override public String toString() { return name; }
}
