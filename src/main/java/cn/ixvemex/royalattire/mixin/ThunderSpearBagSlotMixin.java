/*
 * Adds right-button bag handling to onSlotClick, used only in class_1723 screens. A plain spear on
 * the cursor clicked onto a bag, or a bag on the cursor clicked onto a plain spear, moves the
 * spears into the bag. A bag on the cursor clicked elsewhere takes out one spear, or all for
 * field_7794, trying the clicked slot first and then the inventory. Changes go through finish;
 * clicks that match no case fall through to the original method.
 */
package cn.ixvemex.royalattire.mixin;

import cn.ixvemex.royalattire.RoyalAttire;

import net.minecraft.class_1657;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1723;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2371;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1703.class)
public abstract class ThunderSpearBagSlotMixin {

    @Shadow
    @Final
    public class_2371<class_1735> field_7761;

    @Shadow
    public abstract class_1799 method_34255();

    @Shadow
    public abstract void method_34252();

    @Inject(method = "onSlotClick", at = @At("HEAD"), cancellable = true)
    private void royalattire$bagStorageClick(int slotIndex, int button, class_1713 actionType, class_1657 player,
        CallbackInfo ci) {
        // Bag storage only applies in the player's own inventory screen
        if (!((Object) this instanceof class_1723)) return;
        // Only field_7790 and field_7794 clicks made with button 1 are handled; any other click
        // keeps vanilla behaviour.
        if (actionType != class_1713.field_7790 && actionType != class_1713.field_7794) return;
        if (button != 1) return;

        class_1799 cursor = method_34255();
        if (cursor.method_7960()) return;

        // An index outside the slot list, such as -999, gives a null slot and an empty slotStack.
        // A take-out then goes straight to the inventory because no preferred slot is given.
        class_1735 slot = slotIndex >= 0 && slotIndex < this.field_7761.size() ? this.field_7761.get(slotIndex) : null;
        class_1799 slotStack = slot == null ? class_1799.field_8037 : slot.method_7677();

        if (RoyalAttire.isPlainThunderSpear(cursor) && RoyalAttire.isThunderSpearBag(slotStack)) {
            royalattire$store(slot, slotStack, cursor, player);
            ci.cancel();
            return;
        }

        if (!RoyalAttire.isThunderSpearBag(cursor)) return;

        // Here the bag is on the cursor and the spears are in the slot. The arguments are swapped
        // so store still receives the bag, then the spears, and the clicked slot is still the one
        // marked.
        if (RoyalAttire.isPlainThunderSpear(slotStack)) {
            royalattire$store(slot, cursor, slotStack, player);
            ci.cancel();
            return;
        }

        // A bag with nothing stored falls through to the original click handling, such as a normal
        // swap.
        if (RoyalAttire.getStoredSpears(cursor) <= 0) return;

        boolean takeAll = actionType == class_1713.field_7794;
        if (royalattire$takeOut(player, cursor, slot, takeAll)) {
            finish(player);
            ci.cancel();
        }
    }

    private void royalattire$store(class_1735 clickedSlot, class_1799 bag, class_1799 spears, class_1657 player) {
        // insertAllSpears returns how many spears it moved. When that is zero nothing is marked or
        // synced, although the caller still cancels the click.
        int moved = RoyalAttire.insertAllSpears(bag, spears);
        if (moved > 0) {
            clickedSlot.method_7668();
            finish(player);
        }
    }

    private boolean royalattire$takeOut(class_1657 player, class_1799 bag, class_1735 preferred, boolean all) {
        // first lets only the first spear try the clicked slot; any later spears go through the
        // inventory insert.
        boolean first = true;
        boolean moved = false;
        while (RoyalAttire.getStoredSpears(bag) > 0) {
            class_1799 spear = RoyalAttire.takeOneSpear(bag);
            if (spear.method_7960()) break;
            if (!royalattire$put(player, spear, first ? preferred : null)) {
                // No room: put the spear back into the bag
                RoyalAttire.setStoredSpears(bag, RoyalAttire.getStoredSpears(bag) + 1);
                break;
            }
            moved = true;
            first = false;
            // A single take stops after the first spear is placed; a take-all repeats until the
            // bag is empty or a spear has nowhere to go.
            if (!all) break;
        }
        return moved;
    }

    private boolean royalattire$put(class_1657 player, class_1799 spear, class_1735 preferred) {
        // The slot must accept the spear through method_7680. A rejected spear, a different stack,
        // or a full stack falls through to the inventory insert.
        if (preferred != null && preferred.method_7680(spear)) {
            class_1799 inSlot = preferred.method_7677();
            if (inSlot.method_7960()) {
                preferred.method_53512(spear);
                preferred.method_7668();
                return true;
            }
            // A matching stack below its method_7914 limit grows by one in place, and the spear
            // object itself is not stored.
            if (class_1799.method_31577(inSlot, spear)
                && inSlot.method_7947() < inSlot.method_7914()) {
                inSlot.method_7933(1);
                preferred.method_7668();
                return true;
            }
        }
        // A false result from method_7394 makes takeOut return the spear to the bag and stop.
        return player.method_31548().method_7394(spear);
    }

    private void finish(class_1657 player) {
        // Only server players get method_34252 and method_7623; on the client these two calls are
        // skipped.
        if (player instanceof class_3222) {
            method_34252();
            this.method_7623();
        }
    }

    @Shadow
    public abstract void method_7623();
}
