/*
 * Data-generation entry point that creates one pack and registers ModRecipeProvider on it, so the
 * recipe output comes from that provider during the datagen run.
 */
package cn.ixvemex.royalattire;

import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;

public final class RoyalAttireDataGenerator implements DataGeneratorEntrypoint {
    @Override
    public void onInitializeDataGenerator(FabricDataGenerator generator) {
        FabricDataGenerator.Pack pack = generator.createPack();
        pack.addProvider(ModRecipeProvider::new);
    }
}
