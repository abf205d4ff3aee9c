/*
 * Intercepts interactItem at its head. Off-hand uses, and players without a thunder spear bag in
 * the field_6174 slot, fall straight through.
 */
package cn.ixvemex.royalattire.mixin;

import cn.ixvemex.royalattire.RoyalAttire;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_3222;
import net.minecraft.class_3225;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Server side: a main-hand right-click while wearing a thunder spear bag takes a spear out into an
 * empty hand, or stores a held plain thunder spear.
 */
@Mixin(class_3225.class)
public class ServerInteractItemMixin {

    @Inject(method = "interactItem", at = @At("HEAD"), cancellable = true)
    private void royalattire$bagRightClick(class_3222 player, class_1937 world, class_1799 stack, class_1268 hand,
        CallbackInfoReturnable<class_1269> cir) {
        if (hand != class_1268.field_5808) return;

        class_1799 chest = player.method_6118(class_1304.field_6174);
        if (!RoyalAttire.isThunderSpearBag(chest)) return;

        // An empty hand draws a spear from the bag, and a held plain spear is stored. Any other
        // stack, or a take or insert that yields nothing, returns without cancelling, so the
        // original interaction runs.
        if (stack.method_7960()) {
            class_1799 spear = RoyalAttire.takeOneSpear(chest);
            if (spear.method_7960()) return;
            // The main hand was empty, so replacing its stack loses nothing.
            player.method_6122(class_1268.field_5808, spear);
        } else if (RoyalAttire.isPlainThunderSpear(stack)) {
            if (!RoyalAttire.insertOneSpear(chest, stack)) return;
        } else {
            return;
        }

        // After either change, the handler gets method_34252 and field_5812 is returned, so the
        // original interactItem never also uses the item.
        player.field_7498.method_34252();
        cir.setReturnValue(class_1269.field_5812);
    }
}
