/*
 * Holds the real spear count, clamped to 0 to 9, and a recovered flag that the block checks before
 * dropping itself. Each change through setStoredSpears marks the entity dirty. On the server it
 * then copies min(count, 6) into the block's SPEARS property, or sends a block update when that
 * shown value stays the same. The count is saved under StoredSpears, and the same data goes into
 * the update packet and the initial chunk data.
 */
package cn.ixvemex.royalattire.block;

import cn.ixvemex.royalattire.RoyalAttire;

import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_7225;

/**
 * 雷神矛束的存矛数据（0 到 9 支）。
 */
public class ThunderSpearBagBlockEntity extends class_2586 {
    private static final String NBT_STORED = "StoredSpears";

    private int storedSpears;
    /**
     * recovered is not written to NBT, so it is false again after a reload.
     */
    private boolean recovered;

    public ThunderSpearBagBlockEntity(class_2338 pos, class_2680 state) {
        super(RoyalAttire.THUNDER_SPEAR_BAG_BLOCK_ENTITY, pos, state);
    }

    public int getStoredSpears() {
        return this.storedSpears;
    }

    public void setStoredSpears(int value) {
        int clamped = Math.max(0, Math.min(9, value));
        // Example: calling set(12) when the count is already 9 clamps to 9 and returns here, so
        // nothing is marked dirty or synced.
        if (clamped == this.storedSpears) {
            return;
        }
        this.storedSpears = clamped;
        this.method_5431();
        this.syncBlockState();
    }

    public boolean insertOne() {
        // At the cap this returns false without touching state, which tells the caller that no
        // spear was added.
        if (this.storedSpears >= 9) {
            return false;
        }
        this.setStoredSpears(this.storedSpears + 1);
        return true;
    }

    public boolean takeOne() {
        // At zero this returns false without touching state, which tells the caller that no spear
        // was taken.
        if (this.storedSpears <= 0) {
            return false;
        }
        this.setStoredSpears(this.storedSpears - 1);
        return true;
    }

    public void markRecovered() {
        this.recovered = true;
    }

    public boolean isRecovered() {
        return this.recovered;
    }

    // 服务端把显示用的矛数同步到方块状态。
    private void syncBlockState() {
        // Sync is skipped on the client and while field_11863 is still null.
        if (this.field_11863 == null || this.field_11863.field_9236) {
            return;
        }

        class_2680 state = this.method_11010();
        // This guards against a state that lacks the SPEARS property.
        if (!state.method_28498(ThunderSpearBagBlock.SPEARS)) {
            return;
        }

        // Example: with 8 stored, SPEARS shows 6. Going from 8 to 9 leaves it at 6, so the else
        // branch runs instead of a state change.
        int shown = Math.min(this.storedSpears, ThunderSpearBagBlock.MODEL_MAX_SPEARS);
        if (state.method_11654(ThunderSpearBagBlock.SPEARS) != shown) {
            this.field_11863.method_8652(
                this.field_11867,
                state.method_11657(ThunderSpearBagBlock.SPEARS, shown),
                3
            );
        } else {
            // The shown count is unchanged, so a block update alone sends the stored count.
            this.field_11863.method_8413(this.field_11867, state, state, 3);
        }
    }

    // 客户端（如选取方块）读到的存矛数随区块数据与更新包同步。
    @Override
    public class_2596<class_2602> method_38235() {
        return class_2622.method_38585(this);
    }

    @Override
    public class_2487 method_16887(class_7225.class_7874 registries) {
        return this.method_38244(registries);
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registries) {
        super.method_11007(nbt, registries);
        nbt.method_10569(NBT_STORED, this.storedSpears);
    }

    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 registries) {
        super.method_11014(nbt, registries);
        // Saved values are clamped too, so out-of-range data loads as 0 or 9. This path skips
        // setStoredSpears, so nothing is marked dirty or synced while loading.
        this.storedSpears = Math.max(0, Math.min(9, nbt.method_10550(NBT_STORED)));
    }
}
