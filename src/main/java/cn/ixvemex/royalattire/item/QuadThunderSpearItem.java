/*
 * Item whose use action forwards to RoyalAttire.handleQuadSpearInteract on the server side only,
 * and whose tooltip reports partial ammo read through RoyalAttire.getQuadAmmo.
 */
package cn.ixvemex.royalattire.item;

import cn.ixvemex.royalattire.RoyalAttire;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class QuadThunderSpearItem extends class_1792 {

    public QuadThunderSpearItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        // Runs only when world.method_8608() is false and the user is a class_3222, so the client
        // never calls the handler. Both sides still return the held stack through method_22430.
        if (!world.method_8608() && user instanceof class_3222 serverPlayer) {
            RoyalAttire.handleQuadSpearInteract(serverPlayer, hand);
        }
        return class_1271.method_22430(stack);
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        int ammo = RoyalAttire.getQuadAmmo(stack);

        // The ammo line is added only for a positive count, so a stack reporting 0 shows just the
        // two fixed hint lines.
        if (ammo > 0) {
            tooltip.add(class_2561.method_43469("tooltip.los_gear.quad_thunder_spear.partial", ammo)
                    .method_27692(class_124.field_1054));
        }
        tooltip.add(class_2561.method_43471("tooltip.los_gear.quad_thunder_spear.2").method_27692(class_124.field_1063));
        tooltip.add(class_2561.method_43471("tooltip.los_gear.quad_thunder_spear.3").method_27692(class_124.field_1063));
    }
}
