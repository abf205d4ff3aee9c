/*
 * Generates crafting recipes as data, looking up every item in the item registry by namespace and
 * path when generation runs, not through compile-time references. Recipes mix vanilla items, this
 * mod's los_gear items and dannys-aot items. Several outputs feed later recipes: the black combat
 * uniform goes into the new ODM uniform, ultrahard steel into the new boots, and the old glasses
 * into the new ones. Each recipe is pattern-based, gets one unlock criterion keyed to a single
 * item and is exported through the exporter passed to method_10419. Only the ultrahard steel
 * recipe is exported under an explicit los_gear id.
 */
package cn.ixvemex.royalattire;

import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.datagen.v1.FabricDataOutput;
import net.fabricmc.fabric.api.datagen.v1.provider.FabricRecipeProvider;
import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_1935;
import net.minecraft.class_2447;
import net.minecraft.class_2450;
import net.minecraft.class_2960;
import net.minecraft.class_7225;
import net.minecraft.class_7800;
import net.minecraft.class_7923;
import net.minecraft.class_8790;

/**
 * 合成表（数据生成）。
 *
 * 物品 id 说明（均按运行时 id 取用，编译不硬依赖 dannys-aot）：
 *   - 本模组自有物品位于 `los_gear:*`。
 *   - dannys-aot 的物品位于 `dannys-aot:*`。
 */
public final class ModRecipeProvider extends FabricRecipeProvider {

    /**
     * Only forwards the output and the registries future to FabricRecipeProvider.
     */
    public ModRecipeProvider(FabricDataOutput output,
            CompletableFuture<class_7225.class_7874> registriesFuture) {
        super(output, registriesFuture);
    }

    /**
     * Looks items up in class_7923.field_41178 by id, so a misspelled path or a missing mod shows
     * up only when data generation runs, never at compile time.
     */
    private static class_1792 item(String ns, String path) {
        return class_7923.field_41178.method_10223(class_2960.method_60655(ns, path));
    }

    /**
     * Shorthand for this mod's own item ids.
     */
    private static class_1935 los(String path) { return item("los_gear", path); }

    /**
     * Shorthand for ids in the dannys-aot namespace.
     */
    private static class_1935 daot(String path) { return item("dannys-aot", path); }

    /**
     * Attaches an unlock criterion named after the item and triggered by it, the same pair each
     * recipe below writes inline.
     */
    private static void unlock(class_2447 recipe, class_1935 item) {
        recipe.method_10429(method_32807(item), method_10426(item));
    }

    /**
     * Overload for the class_2450 builder, whose criterion method is method_10442 rather than
     * method_10429.
     */
    private static void unlock(class_2450 recipe, class_1935 item) {
        recipe.method_10442(method_32807(item), method_10426(item));
    }

    /**
     * Builds all recipes. Each builder sets its rows with method_10439 and maps every non-space
     * key character with method_10434; spaces are empty slots. Each then adds one unlock criterion
     * and exports, by default under the output item's id. Every character used in a pattern must
     * be mapped, or the builder cannot produce a valid recipe.
     */
    @Override
    public void method_10419(class_8790 exporter) {
        // Ingredients resolved once here are reused across several recipes; each id must match the
        // dannys-aot registry exactly.
        class_1935 uniform = daot("uniform");
        // Used in six recipes: savior, black, new boots, spear bag and new glasses.
        class_1935 uhl = daot("ultrahard_leather"); // 超硬皮
        class_1935 wires = daot("odm_wires");
        class_1935 cylinders = daot("odm_cyllinder");
        class_1935 spring = daot("odm_spring");
        // Used twice each by the new ODM uniform, the new ODM gear and the new boots.
        class_1935 gas = daot("gas_canister");
        class_1935 odmBoots = daot("odm_boots");
        // Held under the name oldODM and used only as the centre of the mauser rifle recipe.
        class_1935 oldODM = daot("apg_gun");
        // Ultrahard steel is both an ingredient of the new boots and the output, four at a time,
        // of its own recipe in this method.
        class_1935 uhs = daot("ultrahard_steel_ingot");
        // Fills the four edge slots around a wire in the quad thunder spear cross.
        class_1935 thunderSpear = daot("thunder_spear");

        // ---------- 制服 / 装备 ----------
        class_2447.method_10437(class_7800.field_40639, los("new_odm_uniform"))
                .method_10439("GWG").method_10439("CBC").method_10439("SWS")
                .method_10434('G', gas).method_10434('W', wires).method_10434('C', cylinders).method_10434('B', los("black_combat_uniform")).method_10434('S', spring)
                .method_10429(method_32807(los("black_combat_uniform")), method_10426(los("black_combat_uniform")))
                .method_10431(exporter);

        // Counting the rows, it needs 3 W, 2 T, 1 U and 2 H, eight items with the top centre
        // empty.
        class_2447.method_10437(class_7800.field_40639, los("savior_squad_uniform"))
                .method_10439("W W").method_10439("TUT").method_10439("HWH")
                .method_10434('W', class_1802.field_19044).method_10434('T', class_1802.field_8276).method_10434('U', uniform).method_10434('H', uhl)
                .method_10429(method_32807(uniform), method_10426(uniform))
                .method_10431(exporter);

        // 黑色制服
        class_2447.method_10437(class_7800.field_40639, los("black_combat_uniform"))
                .method_10439("B B").method_10439("TUT").method_10439("HBH")
                .method_10434('B', class_1802.field_19059).method_10434('T', class_1802.field_8276).method_10434('U', uniform).method_10434('H', uhl)
                .method_10429(method_32807(uniform), method_10426(uniform))
                .method_10431(exporter);

        // Consumes the base odm_gear in the centre plus 3 S, 2 G, 2 C and 1 W; the unlock is keyed
        // to that base gear.
        class_2447.method_10437(class_7800.field_40639, los("new_odm_gear"))
                .method_10439("SWS").method_10439("GAG").method_10439("CSC")
                .method_10434('W', wires).method_10434('S', spring).method_10434('G', gas).method_10434('C', cylinders).method_10434('A', daot("odm_gear"))
                .method_10429(method_32807(daot("odm_gear")), method_10426(daot("odm_gear")))
                .method_10431(exporter);

        // Uses vanilla items only; the unlock is keyed to the centre item, field_8577.
        class_2447.method_10437(class_7800.field_40639, los("celebration_uniform"))
                .method_10439("Y Y").method_10439("BCB").method_10439("RBR")
                .method_10434('Y', class_1802.field_19048).method_10434('B', class_1802.field_19059).method_10434('R', class_1802.field_19058).method_10434('C', class_1802.field_8577)
                .method_10429(method_32807(class_1802.field_8577), method_10426(class_1802.field_8577))
                .method_10431(exporter);

        // Takes 2 G, 2 H, 2 C and the old ODM boots at the bottom centre, leaving the top and
        // middle centres empty.
        class_2447.method_10437(class_7800.field_40639, los("new_odm_boots"))
                .method_10439("G G").method_10439("H H").method_10439("CSC")
                .method_10434('G', gas).method_10434('H', uhl).method_10434('C', uhs).method_10434('S', odmBoots)
                .method_10429(method_32807(odmBoots), method_10426(odmBoots))
                .method_10431(exporter);

        // 雷枪背包
        class_2447.method_10437(class_7800.field_40639, los("thunder_spear_bag"))
                .method_10439("LSL").method_10439("H H").method_10439("LHL")
                .method_10434('L', class_1802.field_8745).method_10434('S', class_1802.field_8276).method_10434('H', uhl)
                .method_10429(method_32807(uhl), method_10426(uhl))
                .method_10431(exporter);

        // ---------- 材料 ----------
        // 刀刃：原版材料 + odm_wires
        class_2447.method_10437(class_7800.field_40639, daot("blade"))
                .method_10439("S  ").method_10439(" O ").method_10439(" S ")
                .method_10434('S', class_1802.field_8620).method_10434('O', wires)
                .method_10429(method_32807(wires), method_10426(wires))
                .method_10431(exporter);

        // Mauser 步枪：以 apg_gun 为基础
        class_2447.method_10437(class_7800.field_40639, los("mauser_rifle"))
                .method_10439("   ").method_10439("WAS").method_10439(" G ")
                .method_10434('W', wires).method_10434('A', oldODM).method_10434('S', spring).method_10434('G', class_1802.field_8054)
                .method_10429(method_32807(oldODM), method_10426(oldODM))
                .method_10431(exporter);

        // 超硬钢：产出 4 个，使用独立的配方 id
        class_2447.method_10436(class_7800.field_40642, uhs, 4)
                .method_10439(" C ").method_10439(" K ").method_10439(" C ")
                .method_10434('C', class_1802.field_27022).method_10434('K', class_1802.field_8713)
                .method_10429(method_32807(class_1802.field_27022), method_10426(class_1802.field_27022))
                .method_17972(exporter, class_2960.method_60655("los_gear", "ultrahard_steel_ingot"));

        // 多联雷枪装备：4 雷枪呈十字排列。
        class_2447.method_10437(class_7800.field_40639, los("quad_thunder_spear"))
                .method_10439(" S ").method_10439("SWS").method_10439(" S ")
                .method_10434('S', thunderSpear).method_10434('W', wires)
                .method_10429(method_32807(thunderSpear), method_10426(thunderSpear))
                .method_10431(exporter);

        // 步枪子弹：2 C + 1 G → 4 子弹
        class_2447.method_10436(class_7800.field_40639, los("mauser_cartridge"), 4)
                .method_10439("C").method_10439("G").method_10439("C")
                .method_10434('C', class_1802.field_27022).method_10434('G', class_1802.field_8054)
                .method_10429(method_32807(class_1802.field_8054), method_10426(class_1802.field_8054))
                .method_10431(exporter);

        // ---------- 汉吉的眼镜（两步） ----------
        // 旧眼镜的合成（原版物品）
        class_2447.method_10437(class_7800.field_40639, los("hange_glasses_old"))
                .method_10439("GIG").method_10439("L L")
                .method_10434('G', class_1802.field_8141).method_10434('I', class_1802.field_8675).method_10434('L', class_1802.field_8745)
                .method_10429(method_32807(class_1802.field_8141), method_10426(class_1802.field_8141))
                .method_10431(exporter);

        // 新眼镜的合成（旧眼镜 + 材料）
        class_1935 hangeOld = los("hange_glasses_old");
        // Its centre ingredient is hange_glasses_old, which must be crafted first. The two-row
        // pattern takes 2 G, 1 S, 2 L and 1 O, and the unlock fires on obtaining the old glasses.
        class_2447.method_10437(class_7800.field_40639, los("hange_glasses_new"))
                .method_10439("GSG").method_10439("LOL")
                .method_10434('G', class_1802.field_8141).method_10434('S', wires).method_10434('L', uhl).method_10434('O', hangeOld)
                .method_10429(method_32807(hangeOld), method_10426(hangeOld))
                .method_10431(exporter);
    }
}
