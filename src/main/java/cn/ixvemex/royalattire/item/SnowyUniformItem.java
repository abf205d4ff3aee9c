/*
 * Armor item fixed to slot type field_41935 whose method_7876 returns the translation key passed
 * to the constructor, so each instance reports the key it was built with.
 */
package cn.ixvemex.royalattire.item;

import net.minecraft.class_1738;
import net.minecraft.class_1741;
import net.minecraft.class_1792;
import net.minecraft.class_6880;

public final class SnowyUniformItem extends class_1738 {

    private final String translationKey;

    public SnowyUniformItem(class_6880<class_1741> material, String translationKey, class_1792.class_1793 settings) {
        super(material, class_1738.class_8051.field_41935, settings);
        this.translationKey = translationKey;
    }

    @Override
    public String method_7876() {
        return this.translationKey;
    }
}
