/*
 * Spear bag block that is placed either with VERTICAL set and FACING as the clicked side, or flat
 * with FACING opposite to method_8042. Its SPEARS property shows at most six spears, while the
 * block entity keeps the real count. Survival depends on one neighbouring support block. When a
 * neighbour update finds that support gone, the block turns into field_10124's default state. When
 * the block is replaced by a different block on a server world and its entity is not marked
 * recovered, it drops a bag item carrying the stored count, and method_9574 builds the same kind
 * of stack.
 */
package cn.ixvemex.royalattire.block;

import cn.ixvemex.royalattire.RoyalAttire;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2586;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_2753;
import net.minecraft.class_2758;
import net.minecraft.class_3218;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4538;
import net.minecraft.class_4970;

import org.jetbrains.annotations.Nullable;

/**
 * 雷神矛束。
 */
public class ThunderSpearBagBlock extends class_2237 {
    // 模型最多显示的矛数；实际存量上限由方块实体限定。
    public static final int MODEL_MAX_SPEARS = 6;
    public static final MapCodec<ThunderSpearBagBlock> CODEC = method_54094(ThunderSpearBagBlock::new);
    public static final class_2753 FACING = class_2741.field_12481;
    public static final class_2746 VERTICAL = class_2746.method_11825("vertical");
    /**
     * SPEARS only ranges over 0 to 6, and syncBlockState shows any larger stored count as 6.
     */
    public static final class_2758 SPEARS = class_2758.method_11867("spears", 0, MODEL_MAX_SPEARS);

    private static final class_265 SHAPE_HORIZONTAL = class_2248.method_9541(0.5D, 0.0D, 1.0D, 15.5D, 9.0D, 15.0D);
    private static final class_265 SHAPE_VERTICAL = class_2248.method_9541(3.0D, 0.0D, 4.0D, 13.0D, 16.0D, 12.0D);
    /**
     * Only the upright form has a separate outline, which runs up to 30, past the 16 of
     * SHAPE_VERTICAL. The flat form uses SHAPE_HORIZONTAL for both shapes.
     */
    private static final class_265 OUTLINE_VERTICAL = class_2248.method_9541(3.0D, 0.0D, 4.0D, 13.0D, 30.0D, 12.0D);

    public ThunderSpearBagBlock(class_4970.class_2251 settings) {
        super(settings);
        this.method_9590(this.method_9564()
            .method_11657(FACING, class_2350.field_11043)
            .method_11657(VERTICAL, false)
            .method_11657(SPEARS, 0));
    }

    @Override
    protected MapCodec<? extends class_2237> method_53969() {
        return CODEC;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(FACING, VERTICAL, SPEARS);
    }

    @Override
    @Nullable
    public class_2680 method_9605(class_1750 ctx) {
        class_2350 side = ctx.method_8038();
        // Returning null refuses placement when side field_11033 is clicked.
        if (side == class_2350.field_11033) {
            return null;
        }

        // When the clicked side's axis passes method_10179, the bag is stored upright with FACING
        // set to that side.
        if (side.method_10166().method_10179()) {
            return this.method_9564()
                .method_11657(VERTICAL, true)
                .method_11657(FACING, side)
                .method_11657(SPEARS, 0);
        }

        return this.method_9564()
            .method_11657(VERTICAL, false)
            .method_11657(FACING, ctx.method_8042().method_10153())
            .method_11657(SPEARS, 0);
    }

    @Override
    protected boolean method_9558(class_2680 state, class_4538 world, class_2338 pos) {
        // Example: an upright bag with FACING field_11043 checks the block one step opposite
        // field_11043. A flat bag always checks one step opposite field_11036.
        class_2350 support = state.method_11654(VERTICAL) ? state.method_11654(FACING) : class_2350.field_11036;
        class_2338 supportPos = pos.method_10093(support.method_10153());
        return world.method_8320(supportPos).method_26216(world, supportPos);
    }

    @Override
    protected class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighborState,
                                     class_1936 world, class_2338 pos, class_2338 neighborPos) {
        // Survival is rechecked on every neighbour update, not only when the support position
        // changes.
        if (!this.method_9558(state, world, pos)) {
            return class_2246.field_10124.method_9564();
        }
        return super.method_9559(state, direction, neighborState, world, pos, neighborPos);
    }

    @Override
    @Nullable
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new ThunderSpearBagBlockEntity(pos, state);
    }

    @Override
    public class_1799 method_9574(class_4538 world, class_2338 pos, class_2680 state) {
        class_1799 stack = new class_1799(RoyalAttire.THUNDER_SPEAR_BAG_ITEM);
        // Without a matching block entity, the stack gets no stored count from this method.
        if (world.method_8321(pos) instanceof ThunderSpearBagBlockEntity be) {
            RoyalAttire.setStoredSpears(stack, be.getStoredSpears());
        }
        return stack;
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return state.method_11654(VERTICAL) ? OUTLINE_VERTICAL : SHAPE_HORIZONTAL;
    }

    @Override
    protected class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return state.method_11654(VERTICAL) ? SHAPE_VERTICAL : SHAPE_HORIZONTAL;
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos,
                                      class_1657 player, class_3965 hit) {
        // 主手持其他物品且未潜行时放行，其余情况消费此次交互。
        class_1799 held = player.method_5998(class_1268.field_5808);
        // With an empty hand, a plain thunder spear in the main hand, or sneaking, the result is
        // field_5812. This method itself never changes the stored count.
        if (!held.method_7960() && !RoyalAttire.isPlainThunderSpear(held) && !player.method_5715()) {
            return class_1269.field_5811;
        }
        return class_1269.field_5812;
    }

    @Override
    protected void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        // The drop runs only when the block type really changes and the world is a server
        // class_3218. SPEARS changes made by syncBlockState keep the same block, so they drop
        // nothing.
        if (!state.method_27852(newState.method_26204()) && !world.field_9236 && world instanceof class_3218) {
            class_2586 be = world.method_8321(pos);
            // An entity marked recovered drops nothing here, so code that marks it before removal
            // keeps the bag from dropping.
            if (be instanceof ThunderSpearBagBlockEntity bag && !bag.isRecovered()) {
                class_1799 drop = new class_1799(RoyalAttire.THUNDER_SPEAR_BAG_ITEM);
                RoyalAttire.setStoredSpears(drop, bag.getStoredSpears());
                class_2248.method_9577(world, pos, drop);
            }
        }
        super.method_9536(state, world, pos, newState, moved);
    }
}
