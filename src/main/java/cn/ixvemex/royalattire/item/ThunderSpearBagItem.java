/*
 * Armor item that also stores thunder spears and can be placed as a block. Using it while a plain
 * thunder spear is in the other hand stores that spear, and sneak-using takes one back out. Any
 * other use falls through to the base behavior, and RoyalAttire helpers read and change the count
 * kept on the stack. Placing it copies that count into the new block entity, and the tooltip shows
 * the count against a capacity of 9.
 */
package cn.ixvemex.royalattire.item;

import cn.ixvemex.royalattire.RoyalAttire;
import cn.ixvemex.royalattire.block.ThunderSpearBagBlockEntity;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1703;
import net.minecraft.class_1738;
import net.minecraft.class_1741;
import net.minecraft.class_1750;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3419;
import net.minecraft.class_6880;

public class ThunderSpearBagItem extends class_1738 {

    private final String translationKey;

    public ThunderSpearBagItem(class_6880<class_1741> material, String translationKey, class_1792.class_1793 settings) {
        super(material, class_1738.class_8051.field_41935, settings);
        this.translationKey = translationKey;
    }

    @Override
    public String method_7876() {
        return this.translationKey;
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack     = user.method_5998(hand);
        // The other hand is always the one not holding the bag, and it is the hand checked for a
        // spear and the one that receives a withdrawn spear.
        class_1268 otherHand = hand == class_1268.field_5808 ? class_1268.field_5810 : class_1268.field_5808;
        class_1799 otherItem = user.method_5998(otherHand);

        // 持枪右键，向包内存枪，并吃掉枪
        if (RoyalAttire.isPlainThunderSpear(otherItem)) {
            // The spear check runs before the sneak check, so sneak-using with a spear in the
            // other hand still stores it. Only the server inserts, and the menu is synced only
            // when insertOneSpear reports success.
            if (!world.field_9236 && RoyalAttire.insertOneSpear(stack, otherItem)) {
                syncHandler(user.field_7498);
            }
            return class_1271.method_22427(stack);
        }

        // 潜行右键，取一把枪到对面手
        if (user.method_5715()) {
            if (!world.field_9236) {
                class_1799 spearOut = RoyalAttire.takeOneSpear(stack);
                if (!spearOut.method_7960()) {
                    // A withdrawn spear goes into the other hand if that hand is empty, otherwise
                    // into the inventory via method_7394. It is dropped with method_7328 only when
                    // method_7394 returns false.
                    if (otherItem.method_7960()) {
                        user.method_6122(otherHand, spearOut);
                    } else if (!user.method_31548().method_7394(spearOut)) {
                        user.method_7328(spearOut, false);
                    }
                }
                // Synced on every server-side sneak use, even when the bag was empty and nothing
                // came out.
                syncHandler(user.field_7498);
            }
            return class_1271.method_22427(stack);
        }

        return super.method_7836(world, user, hand);
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1937 world     = context.method_8045();
        class_1799 stack     = context.method_8041();
        class_1750 placement = new class_1750(context);

        class_2680 state = RoyalAttire.THUNDER_SPEAR_BAG_BLOCK.method_9605(placement);
        // Gives up with field_5811 if the block yields no state for this context, if method_7716
        // rejects the spot, or if method_26184 rejects the state there.
        if (state == null || !placement.method_7716() || !state.method_26184(world, placement.method_8037())) {
            return class_1269.field_5811;
        }
        // The client reports success without placing anything; the block change and the count copy
        // happen only on the server.
        if (world.field_9236) {
            return class_1269.field_5812;
        }

        class_2338 pos = placement.method_8037();
        world.method_8652(pos, state, 3);

        if (world.method_8321(pos) instanceof ThunderSpearBagBlockEntity be) {
            // Copies the stack's stored spear count, so the placed block holds what the bag held.
            // If the block entity at pos is not a ThunderSpearBagBlockEntity, no count is copied.
            be.setStoredSpears(RoyalAttire.getStoredSpears(stack));
        }

        world.method_8396(null, pos, state.method_26231().method_10598(), class_3419.field_15245, 1.0f, 0.9f);

        class_1657 player = context.method_8036();
        // The stack shrinks by one unless a player exists and its method_31549().field_7477 is
        // true, so placements with no player always consume the bag.
        if (player == null || !player.method_31549().field_7477) {
            stack.method_7934(1);
        }
        return class_1269.field_5812;
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        int stored = RoyalAttire.getStoredSpears(stack);
        // 9 is passed as the displayed capacity beside the stored count.
        tooltip.add(class_2561.method_43469("tooltip.los_gear.thunder_spear_bag.count",
                stored, 9).method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43471("tooltip.los_gear.thunder_spear_bag.hint")
                .method_27692(class_124.field_1063));
    }

    // 同步玩家的屏幕处理器到客户端
    private static void syncHandler(class_1703 handler) {
        if (handler != null) handler.method_34252();
    }
}
