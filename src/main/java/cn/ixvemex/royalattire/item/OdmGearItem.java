/*
 * Armor item that keeps a per-stack gas amount under the "Gas" key of a custom data component,
 * capped by the maximum given at construction. getGas reads and caps the stored value, and setGas
 * clamps it and writes it back. consumeGas and hasGas build on both, and a player for whom
 * method_7337 is true passes both without spending anything. The tooltip colors the gas readout by
 * how full the tank is.
 */
package cn.ixvemex.royalattire.item;

import cn.ixvemex.royalattire.compat.DannyHarnessCompat;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1738;
import net.minecraft.class_1741;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_6880;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public class OdmGearItem extends class_1738 {

    /**
     * Capacity constants; MAX_GAS_UNIFORM is also the fallback cap that maxGasOf returns for
     * stacks whose item is not an OdmGearItem.
     */
    public static final int MAX_GAS_ODM_GEAR = 500;
    public static final int MAX_GAS_RUSTY_ODM_GEAR = 300;
    public static final int MAX_GAS_UNIFORM = 1000;

    private static final String GAS_KEY = "Gas";

    private final int maxGas;

    public OdmGearItem(class_6880<class_1741> material, class_1738.class_8051 type, int maxGas, class_1792.class_1793 settings) {
        super(material, type, settings);
        this.maxGas = maxGas;
    }

    public int maxGas() {
        return maxGas;
    }

    /**
     * Null stacks and stacks of other items get MAX_GAS_UNIFORM, so getGas and setGas work on any
     * stack without checking the item type first.
     */
    public static int maxGasOf(class_1799 stack) {
        if (stack != null && stack.method_7909() instanceof OdmGearItem odm) {
            return odm.maxGas;
        }
        return MAX_GAS_UNIFORM;
    }

    /**
     * A stack with no component or no "Gas" key counts as full, so new gear reads as max without
     * ever being written. A stored value above the cap, e.g. 800 on a 500 item, is reported as
     * 500.
     */
    public static int getGas(class_1799 stack) {
        class_9279 component = stack.method_57824(class_9334.field_49628);
        if (component != null) {
            class_2487 tag = component.method_57461();
            if (tag.method_10545(GAS_KEY)) {
                return Math.min(tag.method_10550(GAS_KEY), maxGasOf(stack));
            }
        }
        return maxGasOf(stack);
    }

    /**
     * Clamps to 0..max before writing: -20 becomes 0, and 650 on a 500 item becomes 500. The tag
     * comes from the existing component (or the empty default), is updated, and is wrapped into a
     * new component that replaces the old one.
     */
    public static void setGas(class_1799 stack, int amount) {
        int max = maxGasOf(stack);
        int clamped = Math.max(0, Math.min(max, amount));
        class_9279 component = stack.method_57825(class_9334.field_49628, class_9279.field_49302);
        class_2487 tag = component.method_57461();
        tag.method_10569(GAS_KEY, clamped);
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(tag));
    }

    public static boolean hasGas(class_1799 stack, class_1657 player) {
        if (player.method_7337()) return true;
        return getGas(stack) > 0;
    }

    /**
     * Succeeds whenever any gas remains, even if the request is larger: with 3 left and amount 5,
     * setGas clamps the result to 0 and the call returns true. Only an already empty tank returns
     * false.
     */
    public static boolean consumeGas(class_1799 stack, int amount, class_1657 player) {
        if (player.method_7337()) return true;
        int gas = getGas(stack);
        if (gas <= 0) return false;
        setGas(stack, gas - amount);
        return true;
    }

    /**
     * With the harness mod loaded, leg gear is refused before the armor swap empties the hand, so
     * the gear stays held and the hint is shown.
     */
    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        if (DannyHarnessCompat.isLoaded() && DannyHarnessCompat.isLegGear(stack)) {
            DannyHarnessCompat.sendHarnessHint(user);
            return class_1271.method_22431(stack);
        }
        return super.method_7836(world, user, hand);
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        int max = maxGasOf(stack);
        int gas = getGas(stack);

        // Integer thresholds: with max 500, gas above 250 takes the first color, above 100 the
        // second, and 100 or less the third.
        class_124 color = gas > max / 2 ? class_124.field_1075 :
                (gas > max / 5 ? class_124.field_1054 : class_124.field_1061);
        tooltip.add(class_2561.method_43469("tooltip.los_gear.new_odm_gear.gas", gas, max)
                .method_27692(color));
        tooltip.add(class_2561.method_43471("tooltip.los_gear.new_odm_gear.equip").method_27692(class_124.field_1061));
        tooltip.add(class_2561.method_43471("tooltip.los_gear.new_odm_gear.boost").method_27692(class_124.field_1068));
    }
}
