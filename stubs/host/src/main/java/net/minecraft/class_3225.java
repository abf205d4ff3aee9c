// Stand-in for Minecraft's ServerPlayerInteractionManager (class_3225), written for this project:
// what a player's use packets do on the server.
package net.minecraft;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;

public class class_3225 {
    protected final class_3222 field_14008;

    public class_3225(class_3222 player) {
        this.field_14008 = player;
    }

    /** Use of the item in hand (right-click at the air). */
    public class_1269 method_14256(class_3222 player, class_1937 world, class_1799 stack, class_1268 hand) {
        // Spectators are not turned away here, unlike in Minecraft.
        if (player.method_7357().method_7904(stack.method_7909())) return class_1269.field_5811;
        class_1271<class_1799> result = stack.method_7909().method_7836(world, player, hand);
        class_1799 after = result.method_5466();
        if (after != stack) player.method_6122(hand, after);
        return result.method_5467();
    }

    /** Use on a block: Fabric's callback, then the block, then the item. */
    public class_1269 method_14262(class_3222 player, class_1937 world, class_1799 stack, class_1268 hand, class_3965 hit) {
        class_1269 r = UseBlockCallback.EVENT.invoker().interact(player, world, hand, hit);
        if (r != class_1269.field_5811) return r;
        class_2680 state = world.method_8320(hit.method_17777());
        if (!player.method_5715() || player.method_6047().method_7960() && player.method_6079().method_7960()) {
            r = state.method_55780(world, player, hit);
            if (r.method_23665()) return r;
        }
        // Skips Minecraft's cooldown check: a cooling item still acts on the block.
        if (stack.method_7960()) return class_1269.field_5811;
        return stack.method_7909().method_7884(new class_1838(world, player, hand, stack, hit));
    }
}
