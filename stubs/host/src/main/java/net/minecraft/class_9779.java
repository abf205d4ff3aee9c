// Stand-in for Minecraft's RenderTickCounter (class_9779), written for this project from the mod's
// calls: the stand-in draws each frame at the end of a tick, three frames to a tick.
package net.minecraft;

public class class_9779 {
    /**
     * This stub always returns 1, while the game returns the part of the tick that has passed.
     */
    public float method_60637(boolean ignoreFreeze) { return 1.0f; }

    public float method_60636() { return 1.0f / 3; }
}
