// Stand-in for Minecraft's InGameHud (class_329), written for this project from the mod's calls:
// the crosshair, then the HUD callbacks.
package net.minecraft;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;

public class class_329 {
    private static final class_2960 CROSSHAIR = class_2960.method_60656("hud/crosshair");

    public void method_1753(class_332 context, class_9779 tickCounter) {
        // Only the crosshair, in any perspective; Minecraft draws more.
        method_1736(context, tickCounter);
        HudRenderCallback.EVENT.invoker().onHudRender(context, tickCounter);
    }

    /** The vanilla crosshair, a 15-pixel sprite at the screen's centre. */
    private void method_1736(class_332 context, class_9779 tickCounter) {
        context.method_52706(CROSSHAIR, (context.method_51421() - 15) / 2, (context.method_51443() - 15) / 2, 15, 15);
    }
}
