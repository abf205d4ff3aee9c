/*
 * Combines two sources. Any UUID is checked against the client-side hood state through
 * RoyalHoodState.isHoodUpClient. The local player alone is also checked by its chest item.
 */
package cn.ixvemex.royalattire.client;

import cn.ixvemex.royalattire.RoyalAttire;
import cn.ixvemex.royalattire.RoyalHoodState;

import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_310;

/** 判断客户端是否应隐藏某玩家的名牌（戴起兜帽时隐藏）。 */
public final class NameTagHider {
    private NameTagHider() {
    }

    /**
     * Entities other than class_1657 are never hidden.
     */
    public static boolean shouldHideNameTag(class_1297 entity) {
        if (entity instanceof class_1657 player) {
            return shouldHideNameTag(player.method_5667());
        }
        return false;
    }

    public static boolean shouldHideNameTag(UUID uuid) {
        if (uuid == null) {
            return false;
        }
        if (RoyalHoodState.isHoodUpClient(uuid)) {
            return true;
        }
        // 本地玩家另按自身胸甲的兜帽状态判断。
        class_1657 local = class_310.method_1551().field_1724;
        // This lets the local player's tag hide when its ROYAL_TRENCH_COAT reports hooded, even if
        // isHoodUpClient returned false for it.
        if (local != null && uuid.equals(local.method_5667())) {
            class_1799 chest = local.method_6118(class_1304.field_6174);
            return chest.method_31574(RoyalAttire.ROYAL_TRENCH_COAT) && RoyalAttire.isHooded(chest);
        }
        return false;
    }
}
