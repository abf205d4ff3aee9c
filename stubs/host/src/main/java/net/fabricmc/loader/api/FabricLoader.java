// Stand-in for Fabric Loader, written for this project (not Fabric's code).
package net.fabricmc.loader.api;

import java.nio.file.Path;

import net.fabricmc.api.EnvType;
import net.fabricmc.loader.impl.standin.StandInLoader;

/** What mods may ask the loader. */
public interface FabricLoader {
    /**
     * Fabric Loader's interface also has methods such as getModContainer and getAllMods.
     */
    static FabricLoader getInstance() {
        return StandInLoader.INSTANCE;
    }

    /** The game directory + "/config". */
    Path getConfigDir();

    /** System property {@code fabric.gameDir} (default "run"), read on each call. */
    Path getGameDir();

    /** Whether a fabric.mod.json with this id is on the class path. */
    boolean isModLoaded(String id);

    EnvType getEnvironmentType();
}
