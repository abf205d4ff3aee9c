/*
 * Decides the anvil repair of RUSTY_ODM_GEAR with the dannys-aot ultrahard steel ingot. plan
 * checks both stacks and returns a Plan carrying the repaired stack, one ingot used and a level
 * cost of one, or null as soon as any check fails. The ingot is matched by registry identifier
 * only, and whether dannys-aot is loaded is asked once and then cached.
 */
package cn.ixvemex.royalattire;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/**
 * 破旧的立体机动装置 × 铊钢锭：1 级成本的铁砧修复。
 * <p>铊钢锭属于 dannys-aot。本模块对 dannys-aot 软依赖——只做 ID 匹配与安装检测。
 */
public final class RustyAnvilRepair {
    public static final String DANNYS_AOT_MOD_ID = "dannys-aot";
    /**
     * Compared as an identifier, so recognising the ingot needs no reference to dannys-aot
     * classes.
     */
    public static final class_2960 ULTRAHARD_STEEL_INGOT =
            class_2960.method_60655(DANNYS_AOT_MOD_ID, "ultrahard_steel_ingot");
    public static final int REPAIR_PERCENT = 25;
    public static final int MATERIAL_USAGE = 1;
    public static final int LEVEL_COST = 1;

    /**
     * Null until the first dannysAotLoaded call; volatile, so a stored result is visible to every
     * thread that reads it afterwards.
     */
    private static volatile Boolean dannysAotLoaded;

    private RustyAnvilRepair() {
    }

    /**
     * 单次修复回复的耐久量——按 25% 向上取整，四次即可修满。
     *
     * @param maxDamage 原版最大耐久
     * @return 单次修复点数（maxDamage &gt; 0 时 ≥ 1）；maxDamage ≤ 0 返回 0
     */
    public static int repairAmountFor(int maxDamage) {
        if (maxDamage <= 0) {
            return 0;
        }
        // Example: maxDamage 250 gives (6250 + 99) / 100 = 63, so four repairs restore 252, which
        // covers 250; maxDamage 1 gives 1.
        return (maxDamage * REPAIR_PERCENT + 99) / 100; // 向上取整，反复锻造必定收敛到 0
    }

    public static boolean isUltrahardSteel(class_1799 stack) {
        if (stack == null || stack.method_7960()) {
            return false;
        }
        // Compares the identifier looked up for the stack's item against ULTRAHARD_STEEL_INGOT.
        return ULTRAHARD_STEEL_INGOT.equals(class_7923.field_41178.method_10221(stack.method_7909()));
    }

    public static boolean dannysAotLoaded() {
        Boolean cached = dannysAotLoaded;
        if (cached != null) {
            return cached;
        }
        boolean loaded;
        try {
            loaded = FabricLoader.getInstance().isModLoaded(DANNYS_AOT_MOD_ID);
        } catch (Throwable t) {
            loaded = false;
        }
        dannysAotLoaded = loaded;
        return loaded;
    }

    /**
     * 铁砧修复规划：破旧立体机动装置 + 铊钢锭 → 1 级成本修复。
     *
     * @return 成功返回修复结果；输入不匹配返回 null
     */
    public static Plan plan(String pendingRename, class_1799 left, class_1799 right) {
        if (left == null || left.method_7960() || right == null || right.method_7960()) {
            return null;
        }
        if (!left.method_31574(RoyalAttire.RUSTY_ODM_GEAR)) {
            return null;
        }
        if (!dannysAotLoaded() || !isUltrahardSteel(right)) {
            // 未装 dannys-aot 或材料不是铊钢锭
            return null;
        }
        // With MATERIAL_USAGE at 1, this only rejects a count below one.
        if (right.method_7947() < MATERIAL_USAGE) {
            return null;
        }
        int max = left.method_7936();
        int damage = left.method_7919();
        // A max of 0 or less means the item takes no damage, and damage 0 means nothing to repair;
        // neither gets a result.
        if (max <= 0 || damage <= 0) {
            // 不可损耗或未损坏
            return null;
        }
        // A blank name, or one equal to the current name, still repairs; only a different
        // non-blank name blocks it.
        if (pendingRename != null && !pendingRename.isBlank()
                && !pendingRename.equals(left.method_7964().getString())) {
            // 带改名请求时不做修复
            return null;
        }
        class_1799 repaired = left.method_7972();
        // Example: max 250 and damage 100 leave 100 - 63 = 37; damage 40 would give -23, which is
        // clamped to 0.
        repaired.method_7974(Math.max(0, damage - repairAmountFor(max)));
        return new Plan(repaired, MATERIAL_USAGE, LEVEL_COST);
    }

    /**
     * Result of plan: the output stack, how many ingots to take and the level cost.
     */
    public record Plan(class_1799 output, int materialUsage, int levelCost) {
    }
}
