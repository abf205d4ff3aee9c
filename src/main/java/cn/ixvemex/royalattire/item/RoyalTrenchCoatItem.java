/*
 * Armor item fixed to slot type field_41935 that restyles its display name and adds two fixed
 * tooltip lines.
 */
package cn.ixvemex.royalattire.item;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1738;
import net.minecraft.class_1741;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;
import net.minecraft.class_6880;

public class RoyalTrenchCoatItem extends class_1738 {

    public RoyalTrenchCoatItem(class_6880<class_1741> material, class_1792.class_1793 settings) {
        super(material, class_1738.class_8051.field_41935, settings);
    }

    @Override
    public class_2561 method_7864(class_1799 stack) {
        // Builds the name from the stack's translation key (method_7866), then applies field_1065
        // and after it field_1067, so both styles end up on the same text.
        return class_2561.method_43471(this.method_7866(stack)).method_27692(class_124.field_1065).method_27692(class_124.field_1067);
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        tooltip.add(class_2561.method_43471("tooltip.los_gear.royal_trench_coat.hood").method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43471("tooltip.los_gear.royal_trench_coat.titan").method_27692(class_124.field_1060));
    }
}
