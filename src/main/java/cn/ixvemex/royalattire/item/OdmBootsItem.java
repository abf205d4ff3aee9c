/*
 * An armour item fixed to the armour type class_1738.class_8051.field_41937; only the material and
 * the settings vary per instance, and no behaviour is added.
 */
package cn.ixvemex.royalattire.item;

import net.minecraft.class_1738;
import net.minecraft.class_1741;
import net.minecraft.class_1792;
import net.minecraft.class_6880;

/**
 * The new ODM boots, worn in the feet slot. The fall-damage mixin reads that slot.
 */
public class OdmBootsItem extends class_1738 {

    public OdmBootsItem(class_6880<class_1741> material, class_1792.class_1793 settings) {
        super(material, class_1738.class_8051.field_41937, settings);
    }
}
