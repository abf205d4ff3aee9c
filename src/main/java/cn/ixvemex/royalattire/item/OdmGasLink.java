/*
 * Lets a waist gear stack and a paired chest uniform act as one gas pool. There are two ways to
 * find the partner. gas, maxGas and setGas use the chest passed to record on the same thread, and
 * only for that exact gear stack, so record must run first or they act on the gear alone.
 * consumeGas and hasGas instead look at what the player is wearing, and always succeed in creative
 * mode.
 */
package cn.ixvemex.royalattire.item;

import cn.ixvemex.royalattire.RoyalAttire;

import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1799;

/**
 * ODM 瓦斯联动：腰间机动装置与配对的胸甲制服共用一份瓦斯，读写面向两者的总量。
 */
public final class OdmGasLink {

    /** 上次记录的装置件与配对胸件。 */
    private record Resolution(class_1799 gear, class_1799 chest) {
        static final Resolution NONE = new Resolution(null, null);
    }

    /**
     * Each thread keeps its own pair. A new record replaces the old one, and NONE means nothing is
     * paired.
     */
    private static final ThreadLocal<Resolution> LAST = ThreadLocal.withInitial(() -> Resolution.NONE);

    private OdmGasLink() {}

    /** 记录当前线程正在解析的装置件与配对胸件（chest 可为 null = 独立）。 */
    public static void record(class_1799 gear, class_1799 chest) {
        LAST.set(new Resolution(gear, chest));
    }

    /**
     * 为同一装置件（按引用比较）记录的非空胸件；否则 null。
     */
    private static class_1799 recordedChest(class_1799 gear) {
        Resolution r = LAST.get();
        // Matching is by reference, so an equal copy of the gear stack is not paired. An empty
        // chest counts as unpaired.
        return gear != null && gear == r.gear() && r.chest() != null && !r.chest().method_7960() ? r.chest() : null;
    }

    /** 有效瓦斯 = 自身瓦斯 + 配对胸件瓦斯；无配对时只读自身。 */
    public static int gas(class_1799 gear) {
        int own = OdmGearItem.getGas(gear);
        class_1799 chest = recordedChest(gear);
        return chest == null ? own : own + OdmGearItem.getGas(chest);
    }

    /** 有效容量 = 自身容量 + 配对胸件容量。 */
    public static int maxGas(class_1799 gear) {
        int own = OdmGearItem.maxGasOf(gear);
        class_1799 chest = recordedChest(gear);
        return chest == null ? own : own + OdmGearItem.maxGasOf(chest);
    }

    /** 写有效瓦斯：增加时先灌胸件（满后溢到腰间），减少时先扣胸件再扣腰间。 */
    public static void setGas(class_1799 gear, int total) {
        class_1799 chest = recordedChest(gear);
        if (chest == null) {
            OdmGearItem.setGas(gear, total);
            return;
        }
        int chestGas = OdmGearItem.getGas(chest);
        int legsGas = OdmGearItem.getGas(gear);
        // Example with chest 30 of 50 and gear 20 of 40: a total of 90 gives a delta of 40, with
        // 20 going to the chest and 20 to the gear. Anything beyond both capacities is dropped.
        int delta = total - (chestGas + legsGas);
        if (delta == 0) return;
        if (delta > 0) {
            int toChest = Math.min(delta, OdmGearItem.maxGasOf(chest) - chestGas);
            int toLegs = Math.min(delta - toChest, OdmGearItem.maxGasOf(gear) - legsGas);
            OdmGearItem.setGas(chest, chestGas + toChest);
            OdmGearItem.setGas(gear, legsGas + toLegs);
        } else {
            int need = -delta;
            int fromChest = Math.min(need, chestGas);
            // Lowering the total below zero empties both pieces rather than making either
            // negative.
            int fromLegs = Math.min(need - fromChest, legsGas);
            OdmGearItem.setGas(chest, chestGas - fromChest);
            OdmGearItem.setGas(gear, legsGas - fromLegs);
        }
    }

    /** 扣瓦斯：创造模式免费；配对时先扣胸件到 0 再扣腰间；未配对走 OdmGearItem 原逻辑。 */
    public static boolean consumeGas(class_1799 gear, int amount, class_1657 player) {
        if (player.method_7337()) return true;
        class_1799 chest = linkedChestWorn(gear, player);
        if (chest == null) return OdmGearItem.consumeGas(gear, amount, player);
        int chestGas = OdmGearItem.getGas(chest);
        int legsGas = OdmGearItem.getGas(gear);
        // Fails only when both are empty. Otherwise a partial payment still succeeds: for example,
        // chest 3, gear 5 and amount 10 leaves both at 0 and returns true.
        if (chestGas + legsGas <= 0) return false;
        if (amount <= chestGas) {
            OdmGearItem.setGas(chest, chestGas - amount);
        } else {
            OdmGearItem.setGas(chest, 0);
            OdmGearItem.setGas(gear, Math.max(0, legsGas - (amount - chestGas)));
        }
        return true;
    }

    /**
     * 是否有瓦斯可用：创造模式总是可用；配对时看两件总量，未配对时看自身瓦斯。
     */
    public static boolean hasGas(class_1799 gear, class_1657 player) {
        if (player.method_7337()) return true;
        class_1799 chest = linkedChestWorn(gear, player);
        if (chest == null) return OdmGearItem.getGas(gear) > 0;
        return OdmGearItem.getGas(chest) + OdmGearItem.getGas(gear) > 0;
    }

    /** 装置件是穿在腿部槽的新版或锈蚀版机动装置、且胸槽穿着本模组制服时返回该胸件，否则 null。 */
    private static class_1799 linkedChestWorn(class_1799 gear, class_1657 player) {
        // The gear must be the very stack worn as ODM gear, not an equal copy.
        if (player == null || gear == null || gear.method_7960()
                || (gear.method_7909() != RoyalAttire.NEW_ODM_GEAR && gear.method_7909() != RoyalAttire.RUSTY_ODM_GEAR)
                || RoyalAttire.wornOdmGear(player) != gear) return null;
        class_1799 chest = player.method_6118(class_1304.field_6174);
        return RoyalAttire.isOurUniform(chest) ? chest : null;
    }
}
