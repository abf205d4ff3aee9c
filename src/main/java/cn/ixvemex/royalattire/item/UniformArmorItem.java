/*
 * Armor item fixed to slot type field_41935 that reports, through method_7876, the translation key
 * it was constructed with rather than a shared one.
 */
package cn.ixvemex.royalattire.item;

import net.minecraft.class_1738;
import net.minecraft.class_1741;
import net.minecraft.class_1792;
import net.minecraft.class_6880;

public class UniformArmorItem extends class_1738 {

    private final String translationKey;

    public UniformArmorItem(class_6880<class_1741> material, String translationKey, class_1792.class_1793 settings) {
        super(material, class_1738.class_8051.field_41935, settings);
        this.translationKey = translationKey;
    }

    @Override
    public String method_7876() {
        return this.translationKey;
    }
}
