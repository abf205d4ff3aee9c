/*
 * Chest-slot variant of OdmGearItem: the constructor fixes the slot type and passes the gas
 * capacity through unchanged, and the name lookup always returns the fixed translation key below.
 */
package cn.ixvemex.royalattire.item;

import net.minecraft.class_1738;
import net.minecraft.class_1741;
import net.minecraft.class_1792;
import net.minecraft.class_6880;

/**
 * 新型三维机动装置制服：[OdmGearItem] 的胸甲槽变体，使用自己的物品名 key。
 */
public class NewOdmUniformItem extends OdmGearItem {

    public static final String TRANSLATION_KEY = "item.los_gear.new_odm_uniform";

    public NewOdmUniformItem(class_6880<class_1741> material, int gasMax, class_1792.class_1793 settings) {
        // 胸甲槽位。
        super(material, class_1738.class_8051.field_41935, gasMax, settings);
    }

    @Override
    public String method_7876() {
        return TRANSLATION_KEY;
    }
}
