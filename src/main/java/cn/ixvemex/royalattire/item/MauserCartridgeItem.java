/*
 * A plain item: it adds no behaviour and passes its settings straight to the base constructor.
 */
package cn.ixvemex.royalattire.item;

import net.minecraft.class_1792;

/**
 * The pistol's ammunition.
 */
public class MauserCartridgeItem extends class_1792 {

    public MauserCartridgeItem(class_1792.class_1793 settings) {
        super(settings);
    }
}
