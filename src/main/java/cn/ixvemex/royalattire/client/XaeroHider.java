/*
 * Hands the decision straight to NameTagHider, so radar hiding and name-tag hiding cannot disagree
 * for the same entity.
 */
package cn.ixvemex.royalattire.client;

import net.minecraft.class_1297;

/** 判断 Xaero 小地图雷达是否应隐藏某玩家：与 Jade 名牌同一规则（戴起兜帽时隐藏）。 */
public final class XaeroHider {
    private XaeroHider() {
    }

    public static boolean shouldHidePlayer(class_1297 entity) {
        // Non-players are never hidden; players follow the hood rule of NameTagHider.
        return NameTagHider.shouldHideNameTag(entity);
    }
}
