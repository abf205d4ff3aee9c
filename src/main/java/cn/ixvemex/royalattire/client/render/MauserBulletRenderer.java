/*
 * Entity renderer for the pistol bullet that draws nothing: it reports the entity as not to be
 * rendered and its render method is empty, so the only thing it supplies is a texture identifier.
 */
package cn.ixvemex.royalattire.client.render;

import cn.ixvemex.royalattire.entity.MauserBulletEntity;

import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4604;
import net.minecraft.class_5617;
import net.minecraft.class_897;

/** 手枪弹实体渲染器：子弹本身不绘制。 */
public class MauserBulletRenderer extends class_897<MauserBulletEntity> {

    public MauserBulletRenderer(class_5617.class_5618 ctx) {
        super(ctx);
    }

    @Override
    public boolean method_3933(MauserBulletEntity entity, class_4604 frustum, double x, double y, double z) {
        // Returns false whatever the frustum or position, so the bullet is culled in every view.
        return false;
    }

    @Override
    public void method_3936(MauserBulletEntity entity, float yaw, float tickDelta, class_4587 matrices,
            class_4597 vertexConsumers, int light) {
    }

    @Override
    public class_2960 method_3931(MauserBulletEntity entity) {
        // A new identifier is built on each call rather than held in a constant.
        return class_2960.method_60655("los_gear", "textures/item/mauser_cartridge.png");
    }
}
