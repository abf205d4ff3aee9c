/*
 * Draws the boots by posing a lazily created OdmBootsModel like the wearer and rendering it
 * through the model's own draw call with TEXTURE; any slot other than field_6166 is ignored.
 */
package cn.ixvemex.royalattire.client.render;

import cn.ixvemex.royalattire.client.model.OdmBootsModel;

import net.fabricmc.fabric.api.client.rendering.v1.ArmorRenderer;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_572;

public class OdmBootsArmorRenderer implements ArmorRenderer {

    private static final class_2960 TEXTURE =
            class_2960.method_60655("los_gear", "textures/armor/odm_boots.png");

    private OdmBootsModel model;

    @Override
    public void render(class_4587 matrices, class_4597 vertexConsumers, class_1799 stack,
                       class_1309 entity, class_1304 slot, int light, class_572 contextModel) {
        if (slot != class_1304.field_6166) {
            return;
        }
        // Created on the first render for this slot rather than at construction, then reused for
        // every later call.
        if (model == null) {
            model = new OdmBootsModel(OdmBootsModel.getTexturedModelData().method_32109());
        }
        contextModel.method_2818(model);
        class_4588 consumer = vertexConsumers.getBuffer(class_1921.method_25448(TEXTURE));
        // Uses the caller's light and the overlay constant field_21444.
        model.method_60879(matrices, consumer, light, class_4608.field_21444);
    }
}
