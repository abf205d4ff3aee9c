/*
 * Hooks doItemUse on the client and sends a BagTakeSpearPayload when its checks pass. It never
 * cancels, so the normal item use still runs after the packet is queued.
 */
package cn.ixvemex.royalattire.mixin;

import cn.ixvemex.royalattire.RoyalAttire;
import cn.ixvemex.royalattire.network.BagTakeSpearPayload;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1304;
import net.minecraft.class_239;
import net.minecraft.class_310;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** With both hands empty and a thunder spear bag worn, right-clicking at nothing asks the server for a spear. */
@Mixin(class_310.class)
public class MinecraftClientBagUseMixin {

    @Inject(method = "doItemUse", at = @At("HEAD"))
    private void royalattire$bagTakeOut(CallbackInfo ci) {
        class_310 client = (class_310) (Object) this;
        class_746 player = client.field_1724;
        // Both held stacks must be empty; if either hand holds anything, right-clicking behaves as
        // usual.
        if (player == null || !player.method_6047().method_7960() || !player.method_6079().method_7960()) return;
        if (!RoyalAttire.isThunderSpearBag(player.method_6118(class_1304.field_6174))) return;
        // A null hit result also passes. Any hit type other than field_1333 means something is
        // targeted, so no request is sent.
        if (client.field_1765 != null
            && client.field_1765.method_17783() != class_239.class_240.field_1333) return;

        // canSend is false when the connection has not registered this payload, and in that case
        // the click sends nothing.
        if (ClientPlayNetworking.canSend(BagTakeSpearPayload.ID)) {
            ClientPlayNetworking.send(new BagTakeSpearPayload());
        }
    }
}
