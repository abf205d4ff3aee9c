package cn.ixvemex.royalattire;

import cn.ixvemex.royalattire.block.ThunderSpearBagBlock;
import cn.ixvemex.royalattire.block.ThunderSpearBagBlockEntity;
import cn.ixvemex.royalattire.compat.DannyHarnessCompat;
import cn.ixvemex.royalattire.entity.MauserBulletEntity;
import cn.ixvemex.royalattire.item.HangeGlassesItem;
import cn.ixvemex.royalattire.item.MauserCartridgeItem;
import cn.ixvemex.royalattire.item.MauserRifleItem;
import cn.ixvemex.royalattire.item.NewOdmUniformItem;
import cn.ixvemex.royalattire.item.OdmBootsItem;
import cn.ixvemex.royalattire.item.OdmGasLink;
import cn.ixvemex.royalattire.item.OdmGearItem;
import cn.ixvemex.royalattire.item.QuadThunderSpearItem;
import cn.ixvemex.royalattire.item.RoyalTrenchCoatItem;
import cn.ixvemex.royalattire.item.RustyOdmGearItem;
import cn.ixvemex.royalattire.item.RustyOdmStage;
import cn.ixvemex.royalattire.item.SnowyUniformItem;
import cn.ixvemex.royalattire.item.ThunderSpearBagItem;
import cn.ixvemex.royalattire.item.UniformArmorItem;
import cn.ixvemex.royalattire.network.AimMasterSyncPayload;
import cn.ixvemex.royalattire.network.BagTakeSpearPayload;
import cn.ixvemex.royalattire.network.HoodStatePayload;
import cn.ixvemex.royalattire.network.HoodTogglePayload;
import cn.ixvemex.royalattire.network.PistolAimSyncPayload;
import cn.ixvemex.royalattire.network.PistolAimUpdatePayload;
import cn.ixvemex.royalattire.network.PistolFirePayload;
import cn.ixvemex.royalattire.network.PistolFireShakePayload;
import cn.ixvemex.royalattire.network.PistolReloadPayload;
import cn.ixvemex.royalattire.network.PistolReloadResultPayload;
import cn.ixvemex.royalattire.network.PistolSpearFirePayload;
import cn.ixvemex.royalattire.network.QuadSpearKeyPayload;
import cn.ixvemex.royalattire.network.RustyBoostSkipPayload;
import cn.ixvemex.royalattire.network.RustyHookSnapPayload;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.PlayerLookup;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.fabric.api.object.builder.v1.block.entity.FabricBlockEntityTypeBuilder;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1311;
import net.minecraft.class_1657;
import net.minecraft.class_1738;
import net.minecraft.class_1741;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1814;
import net.minecraft.class_1856;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2487;
import net.minecraft.class_2498;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_4970;
import net.minecraft.class_5321;
import net.minecraft.class_5699;
import net.minecraft.class_6880;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_8110;
import net.minecraft.class_9135;
import net.minecraft.class_9279;
import net.minecraft.class_9300;
import net.minecraft.class_9331;
import net.minecraft.class_9334;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class RoyalAttire implements ModInitializer {

    /**
     * Registry ids and the hard-coded "item.los_gear" translation keys both rely on this value.
     */
    public static final String MOD_ID = "los_gear";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    public static final String LOS_NAMESPACE = "los_gear";

    // ---- Hooded royal trench coat ----

    /** NBT key (inside CustomData) toggling the trench-coat hood state. */
    private static final String HOODED_KEY = "Hooded";

    /** Armor material of the royal trench coat. */
    public static final class_6880<class_1741> ROYAL_COAT_MATERIAL = class_2378.method_47985(
        class_7923.field_48976,
        class_2960.method_60655(MOD_ID, "royal_trench_coat"),
        new class_1741(
            // defense per armor part: chest only
            Map.of(
                          class_1738.class_8051.field_41935, 6
            ),
            // enchantability
            15,
            // equip sound
            class_3417.field_14581,
            // repair ingredient
            () -> class_1856.method_8091(class_1802.field_8745),
            // rendering layers
            List.of(
                new class_1741.class_9196(class_2960.method_60655(MOD_ID, "royal_trench_coat"))
            ),
            // toughness, knockback resistance
            0.5f, 0.0f
        )
    );

    /**
     * Durability is the chest base times 15, which is 16 × 15 = 240. The material above must be
     * initialised first, because fields are registered in declaration order.
     */
    public static final class_1792 ROYAL_TRENCH_COAT = class_2378.method_10230(
            class_7923.field_41178,
        class_2960.method_60655(MOD_ID, "royal_trench_coat"),
        new RoyalTrenchCoatItem(
            ROYAL_COAT_MATERIAL,
            new class_1792.class_1793()
                .method_7895(class_1738.class_8051.field_41935.method_56690(15))
                    .method_7894(class_1814.field_8904)
            )
        );

    // ---- New ODM gear ----

    /** Armor material of the new ODM gear. */
    public static final class_6880<class_1741> ODM_GEAR_MATERIAL = class_2378.method_47985(
            class_7923.field_48976,
        class_2960.method_60655(MOD_ID, "new_odm_gear"),
        new class_1741(
            // leggings-slot defense
            Map.of(
                class_1738.class_8051.field_41936, 6
            ),
            9, // iron-tier enchantability
            class_3417.field_14862,
            () -> class_1856.method_8091(class_1802.field_8620),
            List.of(
                new class_1741.class_9196(class_2960.method_60655(MOD_ID, "new_odm_gear"))
            ),
            2.0f, 0.0f
        )
    );

    public static final class_1792 NEW_ODM_GEAR = class_2378.method_10230(
        class_7923.field_41178,
        class_2960.method_60655(MOD_ID, "new_odm_gear"),
        new OdmGearItem(
            ODM_GEAR_MATERIAL,
            class_1738.class_8051.field_41936,
            500,
            new class_1792.class_1793()
                .method_7889(1)
                .method_7894(class_1814.field_8906)
            )
        );

    // ---- Rusty ODM gear ----

    /** Weaker armor than the new gear. */
    public static final class_6880<class_1741> RUSTY_ODM_GEAR_MATERIAL = class_2378.method_47985(
            class_7923.field_48976,
        class_2960.method_60655(MOD_ID, "rusty_odm_gear"),
        new class_1741(
            Map.of(
                class_1738.class_8051.field_41936, 4
            ),
            9,
            class_3417.field_14862,
            () -> class_1856.method_8091(class_1802.field_8620),
            List.of(
                new class_1741.class_9196(class_2960.method_60655(MOD_ID, "rusty_odm_gear"))
            ),
            0.0f, 0.0f
        )
    );

    /**
     * A maximum damage of 225 makes the rusty gear damageable and limits it to one per stack.
     */
    public static final class_1792 RUSTY_ODM_GEAR = class_2378.method_10230(
        class_7923.field_41178,
        class_2960.method_60655(MOD_ID, "rusty_odm_gear"),
        new RustyOdmGearItem(
            RUSTY_ODM_GEAR_MATERIAL,
            300,
            new class_1792.class_1793()
                .method_7889(1)
                .method_7895(225)
            )
        );

    // ---- Hange's glasses ----

    /** Armor material shared by the glasses. */
    public static final class_6880<class_1741> HANGE_GLASSES_MATERIAL = class_2378.method_47985(
            class_7923.field_48976,
    class_2960.method_60655(MOD_ID, "hange_glasses"),
        new class_1741(
            // defense per armor part: head slot only
            Map.of(
                                      class_1738.class_8051.field_41934, 1
            ),
            // enchantability
            0,
            // equip sound
            class_3417.field_14581,
            // no repair ingredient
            () -> class_1856.field_9017,
            // rendering layers: our own hange_glasses texture
            List.of(
                new class_1741.class_9196(class_2960.method_60655(MOD_ID, "hange_glasses"))
            ),
            // toughness, knockback resistance
            0.0f, 0.0f
        )
    );

    /** Older glasses, shorter vision range. */
    public static final class_1792 HANGE_GLASSES_OLD = class_2378.method_10230(
        class_7923.field_41178,
        class_2960.method_60655(MOD_ID, "hange_glasses_old"),
        new HangeGlassesItem(
            HANGE_GLASSES_MATERIAL,
            new class_1792.class_1793().method_7889(1),
            32.0
        )
    );

    /** Newer glasses, longer vision range. */
    public static final class_1792 HANGE_GLASSES_NEW = class_2378.method_10230(
        class_7923.field_41178,
        class_2960.method_60655(MOD_ID, "hange_glasses_new"),
        new HangeGlassesItem(
            HANGE_GLASSES_MATERIAL,
            new class_1792.class_1793().method_7889(1),
            48.0
        )
    );

    // ---- New ODM uniform ----

    public static final class_6880<class_1741> NEW_ODM_UNIFORM_MATERIAL = class_2378.method_47985(
            class_7923.field_48976,
            class_2960.method_60655(MOD_ID, "new_odm_uniform"),
            new class_1741(
                Map.of(
                                    class_1738.class_8051.field_41935, 6
                ),
                9, // iron-tier enchantability
                class_3417.field_14862,
                () -> class_1856.method_8091(class_1802.field_8620),
                List.of(
                    new class_1741.class_9196(class_2960.method_60655(MOD_ID, "new_odm_uniform"))
                ),
                0.0f, 0.0f
            )
        );

    public static final class_1792 NEW_ODM_UNIFORM = class_2378.method_10230(
            class_7923.field_41178,
            class_2960.method_60655(MOD_ID, "new_odm_uniform"),
            new NewOdmUniformItem(
                NEW_ODM_UNIFORM_MATERIAL,
                1000,
                new class_1792.class_1793()
                    .method_7889(1)
                    .method_7894(class_1814.field_8906)
            )
        );

    // ---- New ODM boots ----

    public static final class_6880<class_1741> ODM_BOOTS_MATERIAL = class_2378.method_47985(
            class_7923.field_48976,
            class_2960.method_60655(MOD_ID, "new_odm_boots"),
            new class_1741(
                Map.of(
                                    class_1738.class_8051.field_41937, 2
                ),
                9, // iron-tier enchantability
                class_3417.field_14862,
                () -> class_1856.method_8091(class_1802.field_8620),
                List.of(
                    new class_1741.class_9196(class_2960.method_60655(MOD_ID, "new_odm_boots"))
                ),
                0.0f, 0.0f
            )
        );

    /** Fall damage multiplier for ODM boots wearers. */
    public static final float FALL_DAMAGE_MULTIPLIER = 0.3f;

    public static final class_1792 NEW_ODM_BOOTS = class_2378.method_10230(
            class_7923.field_41178,
            class_2960.method_60655(MOD_ID, "new_odm_boots"),
            new OdmBootsItem(
                ODM_BOOTS_MATERIAL,
                new class_1792.class_1793()
                    .method_7889(1)
            )
        );

    // ---- Savior squad uniform ----

    public static final class_6880<class_1741> SAVIOR_SQUAD_UNIFORM_MATERIAL = class_2378.method_47985(
            class_7923.field_48976,
            class_2960.method_60655(MOD_ID, "savior_squad_uniform"),
            new class_1741(
                Map.of(
                                    class_1738.class_8051.field_41935, 3
                ),
                15, // enchantability
                class_3417.field_14581,
                () -> class_1856.method_8091(class_1802.field_8745),
                List.of(
                    new class_1741.class_9196(class_2960.method_60655(MOD_ID, "savior_squad_uniform"))
                ),
                0.0f, 0.0f
            )
        );

    public static final class_1792 SAVIOR_SQUAD_UNIFORM = class_2378.method_10230(
            class_7923.field_41178,
            class_2960.method_60655(MOD_ID, "savior_squad_uniform"),
            new UniformArmorItem(
                SAVIOR_SQUAD_UNIFORM_MATERIAL,
                "item.los_gear.savior_squad_uniform",
                new class_1792.class_1793().method_7889(1)
            )
        );

    // ---- Black Combat Uniform ----

    public static final class_6880<class_1741> BLACK_COMBAT_UNIFORM_MATERIAL = class_2378.method_47985(
            class_7923.field_48976,
            class_2960.method_60655(MOD_ID, "black_combat_uniform"),
            new class_1741(
                Map.of(
                                    class_1738.class_8051.field_41935, 3
                ),
                15, // enchantability
                class_3417.field_14581,
                () -> class_1856.method_8091(class_1802.field_8745),
                List.of(
                    new class_1741.class_9196(class_2960.method_60655(MOD_ID, "black_combat_uniform"))
                ),
                0.0f, 0.0f
            )
        );

    public static final class_1792 BLACK_COMBAT_UNIFORM = class_2378.method_10230(
            class_7923.field_41178,
            class_2960.method_60655(MOD_ID, "black_combat_uniform"),
            new UniformArmorItem(
                BLACK_COMBAT_UNIFORM_MATERIAL,
                "item.los_gear.black_combat_uniform",
                new class_1792.class_1793().method_7889(1)
            )
        );

    // ---- Celebration Uniform ----

    public static final class_6880<class_1741> CELEBRATION_UNIFORM_MATERIAL = class_2378.method_47985(
            class_7923.field_48976,
            class_2960.method_60655(MOD_ID, "celebration_uniform"),
            new class_1741(
                Map.of(
                                    class_1738.class_8051.field_41935, 3
                ),
                15, // enchantability
                class_3417.field_14581,
                () -> class_1856.method_8091(class_1802.field_8745),
                List.of(
                    new class_1741.class_9196(class_2960.method_60655(MOD_ID, "celebration_uniform"))
                ),
                0.0f, 0.0f
            )
        );

    public static final class_1792 CELEBRATION_UNIFORM = class_2378.method_10230(
            class_7923.field_41178,
            class_2960.method_60655(MOD_ID, "celebration_uniform"),
            new UniformArmorItem(
                CELEBRATION_UNIFORM_MATERIAL,
                "item.los_gear.celebration_uniform",
                new class_1792.class_1793().method_7889(1)
            )
        );

    // ---- Snowy uniform ----

    public static final class_6880<class_1741> SNOWY_UNIFORM_MATERIAL = class_2378.method_47985(
            class_7923.field_48976,
            class_2960.method_60655(MOD_ID, "snowy_uniform"),
            new class_1741(
                Map.of(
                                    class_1738.class_8051.field_41935, 6
                ),
                9, // iron-tier enchantability
                class_3417.field_14862,
                () -> class_1856.method_8091(class_1802.field_8620),
                List.of(
                    new class_1741.class_9196(class_2960.method_60655(MOD_ID, "snowy_uniform"))
                ),
                2.0f, 0.0f
            )
        );

    public static final class_1792 SNOWY_UNIFORM = class_2378.method_10230(
            class_7923.field_41178,
            class_2960.method_60655(MOD_ID, "snowy_uniform"),
        new SnowyUniformItem(
            SNOWY_UNIFORM_MATERIAL,
            "item.los_gear.snowy_uniform",
            new class_1792.class_1793()
                .method_7889(1)
                .method_57349(class_9334.field_49630, new class_9300(true))
            )
        );

    // ---- Quad thunder spear ----

    public static final class_1792 QUAD_THUNDER_SPEAR = class_2378.method_10230(
            class_7923.field_41178,
        class_2960.method_60655(MOD_ID, "quad_thunder_spear"),
        new QuadThunderSpearItem(
            new class_1792.class_1793()
                .method_7889(1)
                .method_7894(class_1814.field_8906)
            )
        );

    /** Spears in a full quad pack. */
    public static final int QUAD_SPEAR_MAX_AMMO = 4;

    // ---- Mauser pistol ----

    public static final class_1792 MAUSER_CARTRIDGE = class_2378.method_10230(
            class_7923.field_41178,
        class_2960.method_60655(MOD_ID, "mauser_cartridge"),
        new MauserCartridgeItem(new class_1792.class_1793().method_7889(64))
    );

    /**
     * The registry id says rifle, but everything else in this file treats this item as the pistol.
     */
    public static final class_1792 MAUSER_RIFLE = class_2378.method_10230(
            class_7923.field_41178,
        class_2960.method_60655(MOD_ID, "mauser_rifle"),
        new MauserRifleItem(new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8906))
    );

    /** Time of this pistol's most recent shot. */
    public static final class_9331<Long> PISTOL_LAST_SHOT = class_2378.method_10230(
        class_7923.field_49658,
        class_2960.method_60655(MOD_ID, "pistol_last_shot"),
        class_9331.<Long>method_57873()
            .method_57881(Codec.LONG)
            .method_57882(class_9135.field_48551)
            .method_57880()
    );

    /** Magazine capacity. */
    public static final int PISTOL_MAG_SIZE = 10;

    /** Loaded magazine rounds on the pistol; absent component = full magazine. */
    public static final class_9331<Integer> PISTOL_AMMO = class_2378.method_10230(
        class_7923.field_49658,
        class_2960.method_60655(MOD_ID, "pistol_ammo"),
        class_9331.<Integer>method_57873()
            .method_57881(Codec.INT)
            .method_57882(class_9135.field_48550)
            .method_57880()
    );

    /** Rounds in the chamber; absent component = chambered. */
    public static final class_9331<Integer> PISTOL_CHAMBERED = class_2378.method_10230(
        class_7923.field_49658,
        class_2960.method_60655(MOD_ID, "pistol_chambered"),
        class_9331.<Integer>method_57873()
            .method_57881(Codec.INT)
            .method_57882(class_9135.field_48550)
            .method_57880()
    );

    /**
     * Chamber and magazine are counted separately, giving 1 + 10 = 11 rounds in total.
     */
    public static final int PISTOL_CHAMBER_SIZE = 1;
    /** 1 chambered + PISTOL_MAG_SIZE in the magazine. */
    public static final int PISTOL_TOTAL_CAPACITY = PISTOL_MAG_SIZE + PISTOL_CHAMBER_SIZE;

    /** The Mauser's bullet entity. */
    public static final class_1299<MauserBulletEntity> MAUSER_BULLET = class_2378.method_10230(
        class_7923.field_41177,
        class_2960.method_60655(MOD_ID, "mauser_bullet"),
        class_1299.class_1300.<MauserBulletEntity>method_5903(MauserBulletEntity::new, class_1311.field_17715)
            .method_17687(0.1f, 0.1f)
            .method_27299(8)
            .method_27300(1)
            .method_5904()
            .method_19947()
            .method_5905("mauser_bullet")
    );

    /** Damage type of Mauser bullets. */
    public static final class_5321<class_8110> MAUSER_BULLET_DAMAGE_TYPE = class_5321.method_29179(
        class_7924.field_42534,
        class_2960.method_60655(MOD_ID, "mauser_bullet")
    );

    /** Mauser firing sound. */
    public static final class_3414 MAUSER_SHOOT_SOUND = class_3414.method_47908(
        class_2960.method_60655(MOD_ID, "mauser_shot")
    );

    /** Reload sound. */
    public static final class_3414 C96_RELOAD_NORM = class_3414.method_47908(
        class_2960.method_60655(MOD_ID, "c96_reload_norm")
    );
    /** Reload sound from an empty pistol. */
    public static final class_3414 C96_RELOAD_EMPTY = class_3414.method_47908(
        class_2960.method_60655(MOD_ID, "c96_reload_empty")
    );
    /** Dry-fire click. */
    public static final class_3414 DRY_FIRE_SOUND = class_3414.method_47908(
        class_2960.method_60655(MOD_ID, "dry_fire")
    );

    // ---- Quad spear ammo and thunder spear bag ----

    /** Loaded quad spear ammo (absent = 0). */
    public static final class_9331<Integer> QUAD_SPEAR_AMMO = class_2378.method_10230(
        class_7923.field_49658,
        class_2960.method_60655(MOD_ID, "quad_spear_ammo"),
        class_9331.<Integer>method_57873()
            .method_57881(class_5699.field_33442)
            .method_57882(class_9135.field_48550)
            .method_57880()
    );

    /** Maximum number of plain spears one bag holds. */
    public static final int BAG_MAX_SPEARS = 9;

    /** Plain spears stored in a bag stack. */
    public static final class_9331<Integer> STORED_SPEARS = class_2378.method_10230(
        class_7923.field_49658,
        class_2960.method_60655(MOD_ID, "stored_spears"),
        class_9331.<Integer>method_57873()
            .method_57881(Codec.INT)
            .method_57882(class_9135.field_48550)
            .method_57880()
    );

    /** Bag material: worn in the chest slot, no protection. */
    public static final class_6880<class_1741> THUNDER_SPEAR_BAG_MATERIAL = class_2378.method_47985(
        class_7923.field_48976,
        class_2960.method_60655(MOD_ID, "thunder_spear_bag"),
        new class_1741(
            Map.of(
                                  class_1738.class_8051.field_41935, 0
            ),
            0,
            class_3417.field_14581,
            () -> class_1856.method_8091(class_1802.field_8745),
            List.of(
                new class_1741.class_9196(class_2960.method_60655(MOD_ID, "thunder_spear_bag"))
            ),
            0.0f, 0.0f
        )
    );

    /** The placed bag block. */
    public static final class_2248 THUNDER_SPEAR_BAG_BLOCK = class_2378.method_10230(
        class_7923.field_41175,
        class_2960.method_60655(MOD_ID, "thunder_spear_bag"),
        new ThunderSpearBagBlock(class_4970.class_2251.method_9637().method_9632(0.4f).method_9626(class_2498.field_11543).method_22488())
    );

    /**
     * Must be declared after the bag block, which it references.
     */
    public static final class_2591<ThunderSpearBagBlockEntity> THUNDER_SPEAR_BAG_BLOCK_ENTITY =
        class_2378.method_10230(
            class_7923.field_41181,
            class_2960.method_60655(MOD_ID, "thunder_spear_bag"),
            FabricBlockEntityTypeBuilder.create(ThunderSpearBagBlockEntity::new, THUNDER_SPEAR_BAG_BLOCK).build()
        );

    /** The bag item. */
    public static final class_1792 THUNDER_SPEAR_BAG_ITEM = class_2378.method_10230(
        class_7923.field_41178,
        class_2960.method_60655(MOD_ID, "thunder_spear_bag"),
        new ThunderSpearBagItem(
            THUNDER_SPEAR_BAG_MATERIAL,
            "item.los_gear.thunder_spear_bag",
            new class_1792.class_1793().method_7889(1)
        )
    );

    /** The mod's creative tab. */
    public static final class_1761 LOS_EQUIPMENT_GROUP = class_2378.method_10230(
        class_7923.field_44687,
        class_2960.method_60655(MOD_ID, "los_equipment"),
        FabricItemGroup.builder()
            .method_47320(() -> new class_1799(ROYAL_TRENCH_COAT))
            .method_47321(class_2561.method_43471("itemGroup." + MOD_ID))
            .method_47317((context, entries) -> {
                // The trench coat serves only as the tab icon and is not added to the tab's
                // entries.
                entries.method_45421(NEW_ODM_UNIFORM);
                entries.method_45421(SAVIOR_SQUAD_UNIFORM);
                entries.method_45421(BLACK_COMBAT_UNIFORM);
                entries.method_45421(CELEBRATION_UNIFORM);
                entries.method_45421(SNOWY_UNIFORM);
                entries.method_45421(NEW_ODM_GEAR);
                entries.method_45421(RUSTY_ODM_GEAR);
                entries.method_45421(HANGE_GLASSES_OLD);
                entries.method_45421(HANGE_GLASSES_NEW);
                entries.method_45421(NEW_ODM_BOOTS);
                entries.method_45421(QUAD_THUNDER_SPEAR);
                entries.method_45421(THUNDER_SPEAR_BAG_ITEM);
                entries.method_45421(MAUSER_RIFLE);
                entries.method_45421(MAUSER_CARTRIDGE);
            })
            .method_47324()
    );

    @Override
    public void onInitialize() {
        // The config is loaded first, so settings such as the feedback sound are available to the
        // handlers.
        RoyalAttireConfig.load();

        // --- hood state ---
        PayloadTypeRegistry.playC2S().register(HoodTogglePayload.ID, HoodTogglePayload.CODEC);
        // Each payload type is registered before its receiver, because Fabric requires a type to
        // be known before a handler can be attached.
        ServerPlayNetworking.registerGlobalReceiver(HoodTogglePayload.ID,
            (payload, context) -> toggleHood(context.player()));

        // Server-to-client types are registered so the server is allowed to send them.
        PayloadTypeRegistry.playS2C().register(HoodStatePayload.ID, HoodStatePayload.CODEC);
        RoyalHoodState.registerServerEvents();

        // Quad spear key: load/unload spears on the held weapons.
        PayloadTypeRegistry.playC2S().register(QuadSpearKeyPayload.ID, QuadSpearKeyPayload.CODEC);
        ServerPlayNetworking.registerGlobalReceiver(QuadSpearKeyPayload.ID,
            (payload, context) -> {
                class_3222 player = context.player();
                context.server().execute(() -> handleQuadSpearPayload(player));
            });

        // Take one plain spear out of the worn bag.
        PayloadTypeRegistry.playC2S().register(BagTakeSpearPayload.ID, BagTakeSpearPayload.CODEC);
        ServerPlayNetworking.registerGlobalReceiver(BagTakeSpearPayload.ID,
            (payload, context) -> {
                class_3222 player = context.player();
                context.server().execute(() -> takeOutFromEquippedBag(player));
            });

        // Mauser fire shake effect.
        PayloadTypeRegistry.playS2C().register(PistolFireShakePayload.ID, PistolFireShakePayload.CODEC);

        // Mauser firing: the client sends the target, the server fires.
        PayloadTypeRegistry.playC2S().register(PistolFirePayload.ID, PistolFirePayload.CODEC);
        ServerPlayNetworking.registerGlobalReceiver(PistolFirePayload.ID,
            (payload, context) -> {
                class_3222 player = context.player();
                context.server().execute(() ->
                    MauserRifleItem.tryFire(player.method_51469(), player, payload.handMask(), payload.targetId()));
            });
        PayloadTypeRegistry.playC2S().register(PistolSpearFirePayload.ID, PistolSpearFirePayload.CODEC);
        ServerPlayNetworking.registerGlobalReceiver(PistolSpearFirePayload.ID,
            (payload, context) -> {
                class_3222 player = context.player();
                context.server().execute(() ->
                    MauserRifleItem.tryFireSpear(player.method_51469(), player, payload.handMask(),
                        payload.xRot(), payload.yRot()));
            });

        // Manual pistol reload.
        PayloadTypeRegistry.playC2S().register(PistolReloadPayload.ID, PistolReloadPayload.CODEC);
        ServerPlayNetworking.registerGlobalReceiver(PistolReloadPayload.ID,
            (payload, context) -> {
                class_3222 player = context.player();
                context.server().execute(() -> PistolReloadState.requestManual(player));
            });
        PayloadTypeRegistry.playS2C().register(PistolReloadResultPayload.ID, PistolReloadResultPayload.CODEC);
        PistolReloadState.registerServerEvents();
        PayloadTypeRegistry.playS2C().register(AimMasterSyncPayload.ID, AimMasterSyncPayload.CODEC);
        AimMasterState.registerServerEvents();

        // Mauser aiming: the client sends its aiming state and the server forwards it to every
        // tracking player except the sender. A titan-shifted player never counts as aiming.
        PayloadTypeRegistry.playC2S().register(PistolAimUpdatePayload.ID, PistolAimUpdatePayload.CODEC);
        PayloadTypeRegistry.playS2C().register(PistolAimSyncPayload.ID, PistolAimSyncPayload.CODEC);
        ServerPlayNetworking.registerGlobalReceiver(PistolAimUpdatePayload.ID,
            (payload, context) -> {
                class_3222 sender = context.player();
                // The claimed flags are read from the payload before the work is queued.
                boolean claimedMain = payload.mainAiming();
                boolean claimedOff = payload.offAiming();
                context.server().execute(() -> {
                    // The titan check overrides both claims, so a shifted player is sent as aiming
                    // with neither hand.
                    boolean locked = TitanForm.isTitanShifted(sender);
                    PistolAimSyncPayload sync = new PistolAimSyncPayload(
                        sender.method_5628(),
                        !locked && claimedMain,
                        !locked && claimedOff);
                    for (class_3222 viewer : PlayerLookup.tracking(sender)) {
                        // The sender never receives its own aim back.
                        if (viewer != sender) {
                            ServerPlayNetworking.send(viewer, sync);
                        }
                    }
                });
            });

        // Placed thunder spear bag: sneak+right-click picks it up with its spears, right-click
        // with an empty hand takes one spear out, right-click with a plain spear puts one in.
        UseBlockCallback.EVENT.register((player, world, hand, hitResult) -> {
            class_2338 pos = hitResult.method_17777();
            class_2680 state = world.method_8320(pos);
            // Any other block passes straight through to normal handling.
            if (!state.method_27852(THUNDER_SPEAR_BAG_BLOCK)) {
                return class_1269.field_5811;
            }
            // The client passes without acting. Every change below happens on the server.
            if (world.field_9236) {
                return class_1269.field_5811;
            }
            // The callback fires once per hand. Acting only on the main hand keeps one click from
            // being handled twice.
            if (hand != class_1268.field_5808) {
                return class_1269.field_5811;
            }
            class_2586 be = world.method_8321(pos);
            if (!(be instanceof ThunderSpearBagBlockEntity bag)) {
                return class_1269.field_5811;
            }

            class_1799 held = player.method_5998(hand);
            // Sneaking picks the bag up whatever is held, even a plain spear.
            if (player.method_5715()) {
                // sneak+right-click: pick the bag up with its stored spears.
                class_1799 recovered = new class_1799(THUNDER_SPEAR_BAG_ITEM);
                // The item carries the block's count, clamped to 9 by setStoredSpears.
                setStoredSpears(recovered, bag.getStoredSpears());
                if (held.method_7960()) {
                    player.method_6122(hand, recovered);
                } else if (!player.method_31548().method_7394(recovered)) {
                    // inventory full: keep the block rather than lose the spears.
                    return class_1269.field_5812;
                }
                // This flag is set while the block entity still exists, before the block is
                // removed just below.
                bag.markRecovered();
                world.method_8650(pos, false);
                // Resyncs the player's open screen so the new item shows up.
                if (player instanceof class_3222 serverPlayer) {
                    serverPlayer.field_7498.method_34252();
                }
                return class_1269.field_5812;
            }

            // With an empty hand the bag only withdraws. If the bag is empty, the click is still
            // consumed.
            if (held.method_7960()) {
                // withdraw one spear into an empty hand.
                if (!bag.takeOne()) {
                    return class_1269.field_5812;
                }
                // The bag count has already dropped at this point. If the plain spear item is not
                // registered, no spear is handed out.
                class_1799 spear = newPlainThunderSpear();
                if (!spear.method_7960()) {
                    if (held.method_7960()) {
                        player.method_6122(hand, spear);
                    } else if (!player.method_31548().method_7394(spear)) {
                        player.method_7328(spear, false);
                    }
                }
                return class_1269.field_5812;
            }
            if (isPlainThunderSpear(held)) {
                // deposit one held spear.
                if (bag.insertOne()) {
                    // The held spear shrinks only when the bag accepted it, so a full bag leaves
                    // the hand unchanged.
                    held.method_7934(1);
                }
                return class_1269.field_5812;
            }
            // Any other held item passes through to its normal use.
            return class_1269.field_5811;
        });

        // Rusty gear: each tick, roll whether the boost is skipped and tell the client.
        PayloadTypeRegistry.playS2C().register(RustyBoostSkipPayload.ID, RustyBoostSkipPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(RustyHookSnapPayload.ID, RustyHookSnapPayload.CODEC);
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // The glasses handler runs once per tick, before the per-player loop.
            HangeGlassesEffectHandler.serverTick(server);
            for (class_3222 player : server.method_3760().method_14571()) {
                // Checks the raw slot, before any harness is unwrapped.
                class_1799 legsRaw = player.method_6118(class_1304.field_6172);
                // Leg gear from Danny's mod is taken off and put back into the inventory.
                if (DannyHarnessCompat.isLoaded()
                        && DannyHarnessCompat.isLegGear(legsRaw)) {
                    // The slot is cleared before the item is reinserted, so the stack is never in
                    // two places at once.
                    player.method_5673(class_1304.field_6172, class_1799.field_8037);
                    // Goes to the inventory if there is room, otherwise it is dropped at the
                    // player.
                    if (!player.method_31548().method_7394(legsRaw)) {
                        player.method_7328(legsRaw, false);
                    }
                    player.field_7498.method_34252();
                    // Sent every tick in which the gear is worn, and that player's rusty roll is
                    // skipped for the tick.
                    player.method_7353(class_2561.method_43471("message.los_gear.odm_harness.required"), true);
                    continue;
                }
                // worn gear, looking inside Danny's harness if there is one.
                class_1799 legs = wornOdmGear(player);
                // Only rusty gear is rolled. Other players receive no skip packet.
                if (!isRustyOdmGear(legs)) {
                    continue;
                }
                RustyOdmStage stage = RustyOdmStage.of(legs);
                // A chance of 0 skips the random draw entirely. A chance of 0.25 skips about one
                // tick in four.
                boolean skip = stage.boostSkipChance > 0.0
                        && player.method_59922().method_43057() < stage.boostSkipChance;
                // Sent every tick to every rusty wearer, including ticks where skip is false.
                ServerPlayNetworking.send(player, new RustyBoostSkipPayload(skip));
            }
        });
        RustyBladeEquipDelay.register();
        RustyHookSnap.register();
    }

    /** Take one plain spear out of the bag worn in the chest slot. */
    public static void takeOutFromEquippedBag(class_3222 player) {
        class_1799 chest = player.method_6118(class_1304.field_6174);
        if (!isThunderSpearBag(chest)) {
            return;
        }
        class_1799 spear = takeOneSpear(chest);
        if (spear.method_7960()) {
            return;
        }
        // Goes to an empty main hand, then the inventory, then is dropped at the player.
        if (player.method_6047().method_7960()) {
            player.method_6122(class_1268.field_5808, spear);
        } else if (!player.method_31548().method_7394(spear)) {
            player.method_7328(spear, false);
        }
        // resync the open screen.
        player.field_7498.method_34252();
    }

    /**
     * A stack without custom data, or without the key, reads as hood down.
     */
    public static boolean isHooded(class_1799 stack) {
        class_9279 nbtComponent = stack.method_57824(class_9334.field_49628);
        return nbtComponent != null && nbtComponent.method_57461().method_10577(HOODED_KEY);
    }

    /** Is this the snowy uniform with its hood up? */
    public static boolean isSnowyUniformHooded(class_1799 stack) {
        return stack.method_31574(SNOWY_UNIFORM) && isHooded(stack);
    }

    /** Is the entity wearing the ODM boots? */
    public static boolean isWearingOdmBoots(class_1309 entity) {
        return entity.method_6118(class_1304.field_6166).method_31574(NEW_ODM_BOOTS);
    }

    /**
     * Writes a tag holding only the hood flag, which replaces any other custom data on the stack.
     */
    public static void setHooded(class_1799 stack, boolean hooded) {
        class_2487 nbt = new class_2487();
        nbt.method_10556(HOODED_KEY, hooded);
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
    }

    /** Both coat items (trench + snowy) have a hood. */
    public static boolean isHoodChestItem(class_1799 chest) {
        return chest.method_31574(ROYAL_TRENCH_COAT) || chest.method_31574(SNOWY_UNIFORM);
    }

    /** Toggle the coat's hood from a client key press. Server-authoritative, then synced. */
    public static void toggleHood(class_3222 player) {
        class_1799 chest = player.method_6118(class_1304.field_6174);
        if (!isHoodChestItem(chest)) {
            return;
        }
        class_1799 target = chest;
        // Flips the stored state. The same stack object is changed in place in the chest slot.
        boolean hooded = !isHooded(target);
        setHooded(target, hooded);
        player.field_7498.method_34252();
        RoyalHoodState.refresh(player);
        // Pitch 1.15 plays when the hood goes up and 0.85 when it comes down.
        if (RoyalAttireConfig.feedbackSound) {
            player.method_37908().method_8396(null, player.method_24515(),
                class_3417.field_14581.comp_349(), class_3419.field_15248,
                0.8f, hooded ? 1.15f : 0.85f);
        }
    }

    /** Is this Danny's ODM blade (by class name or registry id)? */
    public static boolean isOdmBlade(class_1799 stack) {
        if (stack.method_7960()) {
            return false;
        }
        // The class is matched by name, so this file needs no compile-time reference to the other
        // mod.
        if (stack.method_7909().getClass().getName().equals("daot.BladeItem")) {
            return true;
        }
        class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());
        return id != null && id.method_12836().equals("dannys-aot") && id.method_12832().equals("blade");
    }

    /** Same check by item. */
    public static boolean isOdmBladeItem(class_1792 item) {
        if (item == null) {
            return false;
        }
        if (item.getClass().getName().equals("daot.BladeItem")) {
            return true;
        }
        class_2960 id = class_7923.field_41178.method_10221(item);
        return id != null && id.method_12836().equals("dannys-aot") && id.method_12832().equals("blade");
    }

    /** Is this Danny's APG gun item (by class name or registry id)? */
    public static boolean isApgGunItem(class_1792 item) {
        if (item == null) {
            return false;
        }
        if (item.getClass().getName().equals("daot.APGGunItem")) {
            return true;
        }
        class_2960 id = class_7923.field_41178.method_10221(item);
        return id != null && id.method_12836().equals("dannys-aot") && id.method_12832().equals("apg_gun");
    }

    /** Is this the Mauser pistol item? */
    public static boolean isPistolItem(class_1792 item) {
        return item != null && item == MAUSER_RIFLE;
    }

    /** The Mauser pistol as a stack. */
    public static boolean isPistol(class_1799 stack) {
        return stack != null && !stack.method_7960() && stack.method_7909() == MAUSER_RIFLE;
    }

    /** Anything a thunder spear can be mounted on: an ODM blade or the Mauser pistol. */
    public static boolean isSpearMountable(class_1799 stack) {
        return isOdmBlade(stack) || isPistol(stack);
    }

    /** Is this item one of our own ODM gears (new, rusty or the uniform)? */
    public static boolean isOurOdmGear(class_1792 item) {
        return item == NEW_ODM_GEAR || item == RUSTY_ODM_GEAR || item == NEW_ODM_UNIFORM;
    }

    /** Is this the rusty ODM gear? */
    public static boolean isRustyOdmGear(class_1799 stack) {
        return stack != null && !stack.method_7960() && stack.method_31574(RUSTY_ODM_GEAR);
    }

    /** Minimum time between two "blade jammed" messages to one player. */
    private static final long BLADE_JAM_NOTIFY_COOLDOWN_MS = 1000L;
    /** Entries older than this are dropped when the map grows. */
    private static final long BLADE_JAM_STALE_MS = 300_000L;
    private static final Random BLADE_JAMMED_RANDOM = new Random();
    private static final Map<UUID, Long> BLADE_JAM_LAST_NOTIFIED =
        new ConcurrentHashMap<>();

    /** Tell the player their rusty gear jammed the blades. Throttled per player. */
    public static void sendRustyBladeJammedMessage(class_3222 player) {
        // This uses wall-clock milliseconds, not world ticks, so the cooldown is unaffected by
        // server lag.
        long now = System.currentTimeMillis();
        // Stale entries are pruned only once more than 16 players are tracked. An entry is dropped
        // 300000 ms, which is 5 minutes, after its last message.
        if (BLADE_JAM_LAST_NOTIFIED.size() > 16) {
            BLADE_JAM_LAST_NOTIFIED.entrySet().removeIf(e -> now - e.getValue() > BLADE_JAM_STALE_MS);
        }
        // A second jam within 1000 ms of the last message is silent.
        Long last = BLADE_JAM_LAST_NOTIFIED.get(player.method_5667());
        if (last != null && now - last < BLADE_JAM_NOTIFY_COOLDOWN_MS) {
            return;
        }
        BLADE_JAM_LAST_NOTIFIED.put(player.method_5667(), now);
        // Pick one of 20 message variants.
        int index = 1 + BLADE_JAMMED_RANDOM.nextInt(20);
        // The index runs from 1 to 20, so the keys end in .1 through .20. The text appears above
        // the hotbar rather than in chat.
        player.method_7353(
            class_2561.method_43471("message.los_gear.rusty_odm_gear.blade_jammed." + index), true);
    }

    /** Is this stack one of our own ODM gears? Null and empty stacks are not. */
    public static boolean isOurOdmGear(class_1799 stack) {
        return stack != null && !stack.method_7960() && isOurOdmGear(stack.method_7909());
    }

    /** Is this stack our ODM uniform (chest)? */
    public static boolean isOurUniform(class_1799 stack) {
        return stack != null && !stack.method_7960() && stack.method_7909() == NEW_ODM_UNIFORM;
    }

    /** Is this one of the mod's chest uniforms that cover the skin? */
    public static boolean isSkinCoveringChestUniform(class_1799 stack) {
        if (stack == null || stack.method_7960()) {
            return false;
        }
        class_1792 item = stack.method_7909();
        return item == NEW_ODM_UNIFORM
            || item == SAVIOR_SQUAD_UNIFORM
            || item == BLACK_COMBAT_UNIFORM
            || item == CELEBRATION_UNIFORM
            || item == SNOWY_UNIFORM;
    }

    /** Is this Danny's own ODM gear (odm_gear or odm_apg)? */
    public static boolean isDannysOdmGear(class_1792 item) {
        if (item == null) {
            return false;
        }
        class_2960 id = class_7923.field_41178.method_10221(item);
        return id != null && id.method_12836().equals("dannys-aot")
            && (id.method_12832().equals("odm_gear") || id.method_12832().equals("odm_apg"));
    }

    /**
     * The ODM gear a player counts as wearing in the legs slot: the gear inside Danny's harness,
     * our gear or Danny's gear, or else our uniform in the chest slot. Records the gas link.
     */
    public static class_1799 odmGearFor(class_1657 player,
                                       class_1304 slot, class_1799 actual) {
        // Only the legs slot is rewritten. For any other slot, or with no player, the stack passes
        // through as given.
        if (player == null || slot != class_1304.field_6172) {
            return actual;
        }
        // Danny's harness: use the gear inside it.
        if (DannyHarnessCompat.isHarness(actual)) {
            // A harness with nothing inside stays as the stack and then fails the gear check
            // below.
            class_1799 inner = DannyHarnessCompat.gearIn(actual);
            if (!inner.method_7960()) {
                actual = inner;
            }
        }
        // The new gear, the rusty gear, the uniform item, and both of Danny's gear ids are all
        // returned as-is.
        if (actual != null && !actual.method_7960()
                && (isOurOdmGear(actual.method_7909()) || isDannysOdmGear(actual.method_7909()))) {
            // Our new or rusty gear shares its gas with our uniform worn in the chest slot.
            class_1799 chest = player.method_6118(class_1304.field_6174);
            // Only our new or rusty gear is linked to our uniform in the chest slot. Danny's gear,
            // or a different chest item, records no partner.
            class_1799 assembler = (actual.method_31574(NEW_ODM_GEAR) || actual.method_31574(RUSTY_ODM_GEAR))
                && isOurUniform(chest) ? chest : null;
            // Every path below this point records a link too, so the last query always overwrites
            // the previous link.
            OdmGasLink.record(actual, assembler);
            return actual;
        }
        // No gear in the legs slot: our uniform in the chest slot counts as the gear.
        class_1799 chest = player.method_6118(class_1304.field_6174);
        // Reached when the legs slot holds nothing that counts, such as iron leggings. The chest
        // uniform is then used as the gear.
        if (isOurUniform(chest)) {
            OdmGasLink.record(chest, null);
            return chest;
        }
        // With neither gear nor uniform, the legs stack itself is recorded. A null stack becomes
        // the empty stack.
        OdmGasLink.record(actual != null ? actual : class_1799.field_8037, null);
        return actual != null ? actual : class_1799.field_8037;
    }

    /** Reads the player's slot and passes it through {@link #odmGearFor}. */
    public static class_1799 queryOdmGear(class_1657 player,
                                         class_1304 slot) {
        if (player == null) {
            return class_1799.field_8037;
        }
        return odmGearFor(player, slot, player.method_6118(slot));
    }

    /** The gear actually worn: the legs slot, or the gear inside Danny's harness. */
    public static class_1799 wornOdmGear(class_1657 player) {
        // Unlike odmGearFor, this ignores the chest uniform and records no gas link.
        if (player == null) {
            return class_1799.field_8037;
        }
        class_1799 legs = player.method_6118(class_1304.field_6172);
        if (DannyHarnessCompat.isHarness(legs)) {
            class_1799 inner = DannyHarnessCompat.gearIn(legs);
            return !inner.method_7960() ? inner : legs;
        }
        return legs;
    }

    /** Is this the quad thunder spear? */
    public static boolean isQuadThunderSpear(class_1799 stack) {
        return stack.method_31574(QUAD_THUNDER_SPEAR);
    }

    /** Danny's single plain thunder spear. */
    private static final class_2960 PLAIN_THUNDER_SPEAR_ID = class_2960.method_60655("dannys-aot", "thunder_spear");
    /** Marks a weapon loaded with a plain spear. */
    private static final String PLAIN_SPEAR_KEY = "PistolPlainSpear";

    /** Is this Danny's plain thunder spear? */
    public static boolean isPlainThunderSpear(class_1799 stack) {
        if (stack == null || stack.method_7960()) {
            return false;
        }
        class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());
        return id != null && id.method_12836().equals("dannys-aot") && id.method_12832().equals("thunder_spear");
    }

    /** A fresh plain thunder spear from the registry, or empty if the item isn't there. */
    private static class_1799 newPlainThunderSpear() {
        // The item registry returns air for an unknown id rather than null, so both cases count as
        // missing.
        class_1792 item = class_7923.field_41178.method_10223(PLAIN_THUNDER_SPEAR_ID);
        if (item == null || item == class_1802.field_8162) {
            return class_1799.field_8037;
        }
        return new class_1799(item);
    }

    // -- thunder spear bag --------------------------------

    /** Is this the Thunder Spear bag item? */
    public static boolean isThunderSpearBag(class_1799 stack) {
        return stack != null && !stack.method_7960() && stack.method_7909() == THUNDER_SPEAR_BAG_ITEM;
    }

    /** Stored plain spears in a bag (0 when the component is absent), clamped to the capacity. */
    public static int getStoredSpears(class_1799 bag) {
        if (!isThunderSpearBag(bag)) {
            return 0;
        }
        // A missing component means an empty bag.
        Integer stored = bag.method_57824(STORED_SPEARS);
        if (stored == null) {
            return 0;
        }
        // Clamped to 0 to 9: a stored 12 reads as 9, and a stored -3 reads as 0.
        return Math.max(0, Math.min(BAG_MAX_SPEARS, stored));
    }

    /** Store N plain spears in a bag (clamped; 0 removes the component). Only touches bag stacks. */
    public static void setStoredSpears(class_1799 bag, int count) {
        if (!isThunderSpearBag(bag)) {
            return;
        }
        int clamped = Math.max(0, Math.min(BAG_MAX_SPEARS, count));
        // An empty bag carries no component, just like a newly created bag.
        if (clamped <= 0) {
            bag.method_57381(STORED_SPEARS);
        } else {
            bag.method_57379(STORED_SPEARS, clamped);
        }
    }

    /** Move one plain spear from the stack into the bag. */
    public static boolean insertOneSpear(class_1799 bag, class_1799 spearStack) {
        if (!isThunderSpearBag(bag) || !isPlainThunderSpear(spearStack)) {
            return false;
        }
        // A full bag refuses the spear before the stack is shrunk, so no spear is lost.
        int current = getStoredSpears(bag);
        if (current >= BAG_MAX_SPEARS) {
            return false;
        }
        // Shrinks the source stack, such as the held stack, by exactly one.
        spearStack.method_7934(1);
        setStoredSpears(bag, current + 1);
        return true;
    }

    /** Move spears until the bag is full or the stack is empty; returns how many moved. */
    public static int insertAllSpears(class_1799 bag, class_1799 spearStack) {
        int moved = 0;
        // The loop bound also caps the moves at capacity. A bag holding 6 takes at most 3 from a
        // 64-spear stack.
        while (moved < BAG_MAX_SPEARS && insertOneSpear(bag, spearStack)) {
            moved++;
        }
        return moved;
    }

    /** Take one stored spear back out as a fresh plain spear (empty if none stored). */
    public static class_1799 takeOneSpear(class_1799 bag) {
        if (!isThunderSpearBag(bag)) {
            return class_1799.field_8037;
        }
        int current = getStoredSpears(bag);
        if (current <= 0) {
            return class_1799.field_8037;
        }
        // The spear item is created before the count drops. If it cannot be created, the bag keeps
        // its count.
        class_1799 spear = newPlainThunderSpear();
        if (spear.method_7960()) {
            // plain spear item missing: keep the count
            return class_1799.field_8037;
        }
        setStoredSpears(bag, current - 1);
        return spear;
    }

    /** Loaded spear count on a quad spear or a weapon (0 = empty). */
    public static int getQuadAmmo(class_1799 stack) {
        // Unlike quadAmmoOf, a missing component means empty and there is no clamp.
        Integer ammo = stack.method_57824(QUAD_SPEAR_AMMO);
        return ammo == null ? 0 : ammo;
    }

    /** Rounds left in the pistol magazine; an absent component counts as a full magazine. */
    public static int getPistolAmmo(class_1799 stack) {
        // A pistol without the component reads as a full magazine of 10.
        Integer ammo = stack.method_57824(PISTOL_AMMO);
        if (ammo == null) {
            return PISTOL_MAG_SIZE;
        }
        // Clamped to 0 to 10, so an out-of-range stored value never exceeds the magazine size.
        return class_3532.method_15340(ammo, 0, PISTOL_MAG_SIZE);
    }

    /**
     * Clamps to 0 to 10 and always writes the component, so a written 10 and an absent component
     * read the same.
     */
    public static void setPistolAmmo(class_1799 stack, int ammo) {
        stack.method_57379(PISTOL_AMMO, class_3532.method_15340(ammo, 0, PISTOL_MAG_SIZE));
    }

    /** Rounds in the chamber; an absent component counts as chambered. */
    public static int getPistolChambered(class_1799 stack) {
        // A pistol without the component reads as chambered.
        Integer chambered = stack.method_57824(PISTOL_CHAMBERED);
        if (chambered == null) {
            return PISTOL_CHAMBER_SIZE;
        }
        return class_3532.method_15340(chambered, 0, PISTOL_CHAMBER_SIZE);
    }

    /**
     * Clamps to 0 or 1.
     */
    public static void setPistolChambered(class_1799 stack, int chambered) {
        stack.method_57379(PISTOL_CHAMBERED, class_3532.method_15340(chambered, 0, PISTOL_CHAMBER_SIZE));
    }

    /** Chambered + magazine rounds. */
    public static int getPistolTotalAmmo(class_1799 stack) {
        // A pistol with neither component reads 10 + 1 = 11, which equals PISTOL_TOTAL_CAPACITY.
        return getPistolAmmo(stack) + getPistolChambered(stack);
    }

    /** Are both the chamber and the magazine full? */
    public static boolean isPistolFullyLoaded(class_1799 stack) {
        // A new pistol with neither component already counts as fully loaded.
        return getPistolChambered(stack) >= PISTOL_CHAMBER_SIZE
            && getPistolAmmo(stack) >= PISTOL_MAG_SIZE;
    }

    public static void setQuadAmmo(class_1799 stack, int ammo) {
        // There is no upper bound here. Zero or below removes the component, so the stack reads as
        // empty again.
        if (ammo > 0) {
            stack.method_57379(QUAD_SPEAR_AMMO, ammo);
        } else {
            stack.method_57381(QUAD_SPEAR_AMMO);
            // an emptied weapon no longer holds a plain spear.
            clearPlainSpear(stack);
        }
    }

    /** Mark this weapon as loaded with a plain thunder spear. */
    private static void markPlainSpear(class_1799 stack) {
        // Starts from an empty tag when the stack has no custom data. The tag is a copy, so it
        // must be written back below to take effect.
        class_9279 nbt =
            stack.method_57825(class_9334.field_49628, class_9279.field_49302);
        class_2487 tag = nbt.method_57461();
        tag.method_10556(PLAIN_SPEAR_KEY, true);
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(tag));
    }

    /** Was this weapon loaded with a plain thunder spear? */
    public static boolean hasPlainSpear(class_1799 stack) {
        class_9279 nbt =
            stack.method_57824(class_9334.field_49628);
        return nbt != null && nbt.method_57461().method_10577(PLAIN_SPEAR_KEY);
    }

    private static void clearPlainSpear(class_1799 stack) {
        class_9279 existing =
            stack.method_57824(class_9334.field_49628);
        if (existing == null) {
            return;
        }
        class_2487 tag = existing.method_57461();
        // Leaves the stack untouched when the marker is absent.
        if (!tag.method_10545(PLAIN_SPEAR_KEY)) {
            return;
        }
        tag.method_10551(PLAIN_SPEAR_KEY);
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(tag));
    }

    /** Empty the pistol's spear after it was fired. */
    public static void onPistolSpearSpent(class_1799 stack) {
        setQuadAmmo(stack, 0);
        setBladeThunderSpear(stack, false);
    }

    /** Spears in a quad pack (a missing count means full), clamped to 1..4. */
    public static int quadAmmoOf(class_1799 quad) {
        // A pack without the component counts as full, unlike getQuadAmmo on a weapon, where
        // absent means empty. The clamp keeps every pack at 1 to 4, so a stored 0 still loads one
        // spear and a stored 7 loads four.
        int ammo = quad.method_57825(QUAD_SPEAR_AMMO, QUAD_SPEAR_MAX_AMMO);
        return Math.max(1, Math.min(ammo, QUAD_SPEAR_MAX_AMMO));
    }

    public static boolean hasBladeThunderSpear(class_1799 stack) {
        class_9279 nbtComponent = stack.method_57824(class_9334.field_49628);
        return nbtComponent != null && nbtComponent.method_57461().method_10577("ThunderSpear");
    }

    /**
     * Other keys in the custom data are kept. Only the "ThunderSpear" flag changes.
     */
    private static void setBladeThunderSpear(class_1799 stack, boolean loaded) {
        class_9279 component = stack.method_57825(class_9334.field_49628, class_9279.field_49302);
        class_2487 nbt = component.method_57461();
        nbt.method_10556("ThunderSpear", loaded);
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
    }

    /** Set when a pack fires its second-to-last spear; turned into the base marker on consumption. */
    private static final String QUAD_FALLBACK_KEY = "QuadSpearFallback";
    /** Marks a blade that still holds the last spear of a pack as its plain thunder spear. */
    private static final String QUAD_BASE_KEY = "QuadSpearBase";

    /**
     * Written only by handleQuadSpearFire. It is kept until consumeQuadFallback or clearQuadBase
     * removes it.
     */
    private static void markQuadFallback(class_1799 stack) {
        class_9279 component = stack.method_57825(class_9334.field_49628, class_9279.field_49302);
        class_2487 nbt = component.method_57461();
        nbt.method_10556(QUAD_FALLBACK_KEY, true);
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
    }

    /** Swap the fallback marker for the base marker. Returns true if a fallback marker was set. */
    public static boolean consumeQuadFallback(class_1799 stack) {
        // When the fallback marker is missing, nothing changes and the stack is not rewritten.
        class_9279 component = stack.method_57824(class_9334.field_49628);
        if (component == null) {
            return false;
        }
        class_2487 nbt = component.method_57461();
        if (!nbt.method_10577(QUAD_FALLBACK_KEY)) {
            return false;
        }
        // The swap happens in one write, so the stack never holds both markers after this call.
        nbt.method_10551(QUAD_FALLBACK_KEY);
        nbt.method_10556(QUAD_BASE_KEY, true);
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
        return true;
    }

    /** Put the base marker on a blade (and drop any fallback marker). */
    private static void markQuadBase(class_1799 stack) {
        // Works on a stack without custom data too, by starting from an empty tag.
        class_9279 component = stack.method_57825(class_9334.field_49628, class_9279.field_49302);
        class_2487 nbt = component.method_57461();
        nbt.method_10551(QUAD_FALLBACK_KEY);
        nbt.method_10556(QUAD_BASE_KEY, true);
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
    }

    public static boolean hasQuadBase(class_1799 stack) {
        class_9279 component = stack.method_57824(class_9334.field_49628);
        return component != null && component.method_57461().method_10577(QUAD_BASE_KEY);
    }

    /** Remove both the base and the fallback marker. */
    public static void clearQuadBase(class_1799 stack) {
        class_9279 component = stack.method_57824(class_9334.field_49628);
        if (component == null) {
            return;
        }
        class_2487 nbt = component.method_57461();
        // Skips the rewrite when neither marker is present, so unmarked stacks keep their
        // components untouched.
        if (!nbt.method_10545(QUAD_BASE_KEY) && !nbt.method_10545(QUAD_FALLBACK_KEY)) {
            return;
        }
        nbt.method_10551(QUAD_BASE_KEY);
        nbt.method_10551(QUAD_FALLBACK_KEY);
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
    }

    /** World tick of the last handled quad-key press per player, so a press reaching the server
     *  through both entry points is handled once. */
    private static final Map<UUID, Long> QUAD_KEY_HANDLED_TICK = new HashMap<>();
    /**
     * A press counts as handled when it arrives within 4 world ticks of the last handled one. If
     * one was handled at tick 100, a press at tick 104 is ignored, but one at tick 105 is
     * processed.
     */
    private static final long QUAD_KEY_DEDUP_TICKS = 4;

    private static boolean quadKeyAlreadyHandled(class_3222 player) {
        Long handled = QUAD_KEY_HANDLED_TICK.get(player.method_5667());
        // Only the paths that call markQuadKeyHandled record a press. A toggle that returns false
        // records nothing, so the other mod's handling still runs.
        return handled != null && player.method_37908().method_8510() - handled <= QUAD_KEY_DEDUP_TICKS;
    }

    private static void markQuadKeyHandled(class_3222 player) {
        QUAD_KEY_HANDLED_TICK.put(player.method_5667(), player.method_37908().method_8510());
    }

    /** Entry point from the original mod's V key; returning true cancels its own handling. */
    public static boolean handleQuadSpearLoad(class_3222 player) {
        LOGGER.info("[quad] 原模组 V 键入口被调用，玩家={}", player.method_5477().getString());
        // Returning true here cancels the other mod's handling of the same press when our payload
        // has already dealt with it.
        if (quadKeyAlreadyHandled(player)) {
            LOGGER.info("[quad] 这次按键已由我方入口处理过，取消原模组逻辑");
            return true;
        }
        return handleQuadSpearToggle(player);
    }

    /** Entry point from our own key payload. */
    public static void handleQuadSpearPayload(class_3222 player) {
        LOGGER.info("[quad] 自定义 V 键入口被调用，玩家={}", player.method_5477().getString());
        if (quadKeyAlreadyHandled(player)) {
            LOGGER.info("[quad] 这次按键已处理过，忽略多余的包");
            return;
        }
        handleQuadSpearToggle(player);
    }

    /**
     * The quad-spear key: unloads held weapons that carry spears; otherwise loads a quad spear
     * (or a plain spear onto a bare pistol), or retires a leftover quad base.
     * Returns false when nothing was handled.
     */
    private static boolean handleQuadSpearToggle(class_3222 player) {
        // This one key unloads, loads, or retires a base, depending on what the hands hold.
        class_1799 main = player.method_6047();
        class_1799 off = player.method_6079();
        boolean mainBlade = isOdmBlade(main);
        boolean offBlade = isOdmBlade(off);
        boolean mainMount = mainBlade || isPistol(main);
        boolean offMount = offBlade || isPistol(off);
        if (!mainMount && !offMount) {
            return false;
        }
        boolean mainQuad = mainMount && getQuadAmmo(main) > 0;
        boolean offQuad = offMount && getQuadAmmo(off) > 0;
        boolean creative = player.method_7337();
        // No hand holds spears as ammo, so the key loads rather than unloads.
        if (!mainQuad && !offQuad) {
            boolean mainBase = mainMount && hasQuadBase(main);
            boolean offBase = offMount && hasQuadBase(off);
            // No base is present either, so this is a plain load attempt.
            if (!mainBase && !offBase) {
                // a blade that already carries a thunder spear is left to the original mod.
                if (mainBlade && hasBladeThunderSpear(main) || offBlade && hasBladeThunderSpear(off)) {
                    return false;
                }
                // Holding a blade means this is the only attempt: with no pack available, the
                // result is false and no message is shown.
                boolean loaded = tryLoadQuad(player, main, off, mainMount, offMount, creative);
                // onto a bare pistol: load one plain thunder spear.
                if (!loaded && !mainBlade && !offBlade
                        && tryLoadPlainSpear(player, main, off, mainMount, offMount, creative)) {
                    return true;
                }
                // pistols only and nothing to load: tell the player.
                if (!loaded && !mainBlade && !offBlade) {
                    player.method_7353(class_2561.method_43471("message.los_gear.quad_none")
                        .method_27692(class_124.field_1080), true);
                    markQuadKeyHandled(player);
                    return true;
                }
                return loaded;
            }
            // A new pack takes priority over a leftover base. loadQuad clears the base when it
            // loads real ammo. A blade carrying the original mod's spear is left alone.
            if (tryLoadQuad(player, main, off, mainMount && (mainBase || !hasBladeThunderSpear(main)),
                    offMount && (offBase || !hasBladeThunderSpear(off)), creative)) {
                return true;
            }
            // no new pack to load: retire the leftover base.
            if (mainBase) {
                clearQuadBase(main);
                setBladeThunderSpear(main, false);
            }
            if (offBase) {
                clearQuadBase(off);
                setBladeThunderSpear(off, false);
            }
            player.field_7498.method_34252();
            player.method_7353(class_2561.method_43471("message.los_gear.quad_base_retired")
                .method_27692(class_124.field_1054), true);
            playQuadSpearSound(player, 0.8f);
            markQuadKeyHandled(player);
            return true;
        }
        // If either hand holds ammo, the key unloads every hand that holds ammo and loads nothing.
        if (mainQuad) {
            unloadQuad(player, main, creative);
        }
        if (offQuad) {
            unloadQuad(player, off, creative);
        }
        player.field_7498.method_34252();
        player.method_7353(class_2561.method_43471("message.los_gear.quad_unloaded")
            .method_27692(class_124.field_1054), true);
        playQuadSpearSound(player, 0.8f);
        markQuadKeyHandled(player);
        return true;
    }

    /** Load one plain thunder spear onto each held empty pistol. */
    private static boolean tryLoadPlainSpear(class_3222 player, class_1799 main, class_1799 off,
                                             boolean mainMount, boolean offMount, boolean creative) {
        // Only empty pistols qualify. Blades never take a plain spear through this path.
        List<class_1799> weapons = new ArrayList<>();
        if (mainMount && isPistol(main) && getQuadAmmo(main) == 0) weapons.add(main);
        if (offMount && isPistol(off) && getQuadAmmo(off) == 0) weapons.add(off);
        if (weapons.isEmpty()) {
            return false;
        }
        boolean loadedAny = false;
        for (class_1799 weapon : weapons) {
            // The source is looked up again for each pistol. With two pistols and one spear, the
            // first pistol takes it. The second then finds nothing and, outside creative, stays
            // empty.
            class_1799 source = findPlainSpear(player, main, off);
            // Creative mode loads even with no spear present.
            if (source.method_7960() && !creative) {
                continue;
            }
            // a single round, marked as a plain spear.
            setQuadAmmo(weapon, 1);
            markPlainSpear(weapon);
            setBladeThunderSpear(weapon, true);
            if (!creative && !source.method_7960()) {
                source.method_7934(1);
            }
            loadedAny = true;
        }
        if (!loadedAny) {
            return false;
        }
        player.field_7498.method_34252();
        player.method_7353(class_2561.method_43471("message.los_gear.pistol_spear_loaded")
            .method_27692(class_124.field_1054), true);
        playQuadSpearSound(player, 1.2f);
        markQuadKeyHandled(player);
        return true;
    }

    /** A plain thunder spear to load from: the off-hand stack first, then the held one, then the inventory. */
    private static class_1799 findPlainSpear(class_3222 player, class_1799 main, class_1799 off) {
        // The off hand is checked first, then the main hand, then the inventory. The main-hand
        // stack is skipped in the inventory loop because it is the same object, already checked.
        if (isPlainThunderSpear(off)) return off;
        if (isPlainThunderSpear(main)) return main;
        for (class_1799 stack : player.method_31548().field_7547) {
            if (stack != main && isPlainThunderSpear(stack)) return stack;
        }
        return class_1799.field_8037;
    }

    /**
     * Load a quad pack onto each held mountable weapon, one pack per weapon. Creative mode
     * loads full packs without using any, but still needs one to be present.
     */
    private static boolean tryLoadQuad(class_3222 player, class_1799 main, class_1799 off,
                                       boolean mainMount, boolean offMount, boolean creative) {
        // The caller passes the mountable flags, so a pistol counts here as well as a blade. This
        // is the number of hands that will receive a pack.
        int grips = (mainMount ? 1 : 0) + (offMount ? 1 : 0);
        List<class_1799> sources = new ArrayList<>();
        // Never collects more packs than there are receiving hands.
        collectQuadSources(player, main, off, sources, grips);
        if (sources.isEmpty()) {
            return false;
        }
        int total = 0;
        // Creative mode needs at least one pack present but loads four spears per hand and uses
        // none.
        if (creative) {
            if (mainMount) {
                loadQuad(main, QUAD_SPEAR_MAX_AMMO);
                total += QUAD_SPEAR_MAX_AMMO;
            }
            if (offMount) {
                loadQuad(off, QUAD_SPEAR_MAX_AMMO);
                total += QUAD_SPEAR_MAX_AMMO;
            }
        } else {
            // The main hand takes the first pack and the off hand the second. With blades in both
            // hands and a single pack, only the main hand is loaded.
            int used = 0;
            if (mainMount && used < sources.size()) {
                int ammo = quadAmmoOf(sources.get(used));
                loadQuad(main, ammo);
                total += ammo;
                used++;
            }
            if (offMount && used < sources.size()) {
                int ammo = quadAmmoOf(sources.get(used));
                loadQuad(off, ammo);
                total += ammo;
                used++;
            }
            // Every pack's count is read before any is shrunk. A pack shrunk to zero becomes empty
            // and would read as nothing.
            for (int i = 0; i < used; i++) {
                sources.get(i).method_7934(1);
            }
        }
        player.field_7498.method_34252();
        player.method_7353(class_2561.method_43469("message.los_gear.quad_loaded", total)
            .method_27692(class_124.field_1054), true);
        playQuadSpearSound(player, 1.2f);
        markQuadKeyHandled(player);
        return true;
    }

    /**
     * Right-click with a quad spear: load it onto the first free mountable weapon (held or in
     * the inventory), or if none is free, unload the first loaded one.
     */
    public static boolean handleQuadSpearInteract(class_3222 player, class_1268 hand) {
        // Only works when the clicked hand holds a quad spear. Returning true means the
        // right-click was consumed, even when it only showed the busy message.
        class_1799 spear = player.method_5998(hand);
        if (!isQuadThunderSpear(spear)) {
            return false;
        }
        List<class_1799> blades = new ArrayList<>();
        class_1799 main = player.method_6047();
        class_1799 off = player.method_6079();
        if (isSpearMountable(main)) {
            blades.add(main);
        }
        if (isSpearMountable(off)) {
            blades.add(off);
        }
        for (class_1799 stack : player.method_31548().field_7547) {
            if (isSpearMountable(stack)) {
                blades.add(stack);
            }
        }
        if (blades.isEmpty()) {
            return false;
        }
        class_1799 blade = null;
        for (class_1799 candidate : blades) {
            // A weapon is free when it has no ammo and either no thunder spear or only a quad
            // base. A new pack replaces that base.
            if (getQuadAmmo(candidate) == 0 && (!hasBladeThunderSpear(candidate) || hasQuadBase(candidate))) {
                blade = candidate;
                break;
            }
        }
        boolean unload = false;
        // With nothing free, the first weapon that holds ammo is unloaded instead of loading the
        // pack.
        if (blade == null) {
            for (class_1799 candidate : blades) {
                if (getQuadAmmo(candidate) > 0) {
                    blade = candidate;
                    unload = true;
                    break;
                }
            }
        }
        // Every weapon found already carries a thunder spear with no ammo and no base, so there is
        // nothing to load or unload.
        if (blade == null) {
            player.method_7353(class_2561.method_43471("message.los_gear.quad_blade_busy")
                .method_27692(class_124.field_1080), true);
            return true;
        }
        boolean creative = player.method_7337();
        if (unload) {
            unloadQuad(player, blade, creative);
            player.field_7498.method_34252();
            player.method_7353(class_2561.method_43471("message.los_gear.quad_unloaded")
                .method_27692(class_124.field_1054), true);
            playQuadSpearSound(player, 0.8f);
            return true;
        }
        // Only the clicked pack is used, and only one of it. Unlike the key path, this does not
        // record a key press for deduplication.
        int ammo = quadAmmoOf(spear);
        loadQuad(blade, ammo);
        if (!creative) {
            spear.method_7934(1);
        }
        player.field_7498.method_34252();
        player.method_7353(class_2561.method_43469("message.los_gear.quad_loaded", ammo)
            .method_27692(class_124.field_1054), true);
        playQuadSpearSound(player, 1.2f);
        return true;
    }

    /** Collect up to {@code limit} quad packs, off-hand first, then the held one, then the inventory. */
    private static void collectQuadSources(class_3222 player, class_1799 main, class_1799 off,
                                           List<class_1799> out, int limit) {
        // Packs are collected in the same order: off hand first, then the main hand, then the
        // inventory. The main-hand stack is not counted twice.
        if (out.size() < limit && isQuadThunderSpear(off)) {
            out.add(off);
        }
        if (out.size() < limit && isQuadThunderSpear(main)) {
            out.add(main);
        }
        for (class_1799 stack : player.method_31548().field_7547) {
            if (out.size() >= limit) {
                return;
            }
            if (stack != main && isQuadThunderSpear(stack)) {
                out.add(stack);
            }
        }
    }

    /**
     * Load a pack onto a weapon. A pack with one spear or less sits on a blade as a quad base
     * (no ammo, thunder spear flag set); otherwise the spears become the weapon's ammo.
     */
    private static void loadQuad(class_1799 weapon, int ammo) {
        // A pack with at most one spear never becomes ammo on a blade. It sits as a base instead.
        // On a pistol the same single spear becomes one round of ammo.
        if (ammo <= 1 && isOdmBlade(weapon)) {
            // Setting ammo to 0 also drops any plain-spear marker, so a base never looks like a
            // plain spear.
            setQuadAmmo(weapon, 0);
            markQuadBase(weapon);
            setBladeThunderSpear(weapon, true);
            return;
        }
        // Loading real ammo replaces any leftover base or fallback marker.
        setQuadAmmo(weapon, ammo);
        clearQuadBase(weapon);
        setBladeThunderSpear(weapon, true);
    }

    /** Empty one loaded weapon and give the spears back to the player. */
    private static void unloadQuad(class_3222 player, class_1799 blade, boolean creative) {
        int ammo = getQuadAmmo(blade);
        boolean plain = hasPlainSpear(blade);
        // In creative mode, or with a base and no ammo, nothing is returned: the spears on the
        // weapon just vanish.
        if (!creative && ammo > 0) {
            // a plain spear comes back as the plain item; otherwise as a quad spear with the remaining count.
            class_1799 returned;
            // A plain spear always returns as one plain item, whatever the ammo count. If that
            // item is not registered, nothing comes back.
            if (plain) {
                returned = newPlainThunderSpear();
            } else {
                // A pack with three spears left returns as one quad spear stack whose count
                // component is 3.
                returned = new class_1799(QUAD_THUNDER_SPEAR);
                setQuadAmmo(returned, ammo);
            }
            // Goes into the inventory if there is room, otherwise it is dropped at the player.
            if (!returned.method_7960() && !player.method_31548().method_7394(returned)) {
                player.method_7328(returned, false);
            }
        }
        // Every marker is reset, so the weapon ends fully empty whatever it held before.
        setQuadAmmo(blade, 0);
        clearPlainSpear(blade);
        clearQuadBase(blade);
        setBladeThunderSpear(blade, false);
    }

    /** Players whose held weapon changed on a quad spear fire and needs a resync. */
    private static final Set<UUID> PENDING_QUAD_FIRE_SYNC = new HashSet<>();

    /**
     * Spend one spear of the weapon in the given hand. Firing the second-to-last spear empties
     * the ammo and sets the fallback marker; firing from a quad base removes the base.
     */
    public static void handleQuadSpearFire(class_3222 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        int ammo = getQuadAmmo(stack);
        // Two spears or more. Firing the second-to-last spear leaves ammo at 0, not 1, and sets
        // the fallback marker. For example, 3 becomes 2, 2 becomes 0 plus the marker, and the last
        // spear then lives on as the quad base once the marker is consumed.
        if (ammo > 1) {
            if (ammo == 2) {
                setQuadAmmo(stack, 0);
                markQuadFallback(stack);
            } else {
                setQuadAmmo(stack, ammo - 1);
            }
            // Recorded so afterQuadSpearFire resyncs this player's screen only when a weapon
            // really changed.
            PENDING_QUAD_FIRE_SYNC.add(player.method_5667());
        } else if (ammo == 1) {
            setQuadAmmo(stack, 0);
            PENDING_QUAD_FIRE_SYNC.add(player.method_5667());
        } else if (hasQuadBase(stack)) {
            clearQuadBase(stack);
            PENDING_QUAD_FIRE_SYNC.add(player.method_5667());
        }
    }

    /** Resync the player's screen if the last quad spear fire changed their weapon. */
    public static void afterQuadSpearFire(class_3222 player) {
        // Removing the entry makes the resync one-shot: a second call without another fire does
        // nothing.
        if (PENDING_QUAD_FIRE_SYNC.remove(player.method_5667())) {
            player.field_7498.method_34252();
        }
    }

    /**
     * With a null source player, everyone near the player hears the sound. Pitch 1.2 is used for
     * loading and 0.8 for unloading or retiring.
     */
    private static void playQuadSpearSound(class_3222 player, float pitch) {
        player.method_37908().method_8396(null, player.method_24515(),
            class_3417.field_14862.comp_349(), class_3419.field_15248, 0.9f, pitch);
    }

}
