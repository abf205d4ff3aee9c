/*
 * Checks how RoyalAttireConfig loads los_gear.json from the Fabric config directory. A missing
 * file is written out with defaults, and a present file is read, clamped, migrated to version 5
 * and saved back. Each test forces a fresh load through reload, which clears the private loaded
 * flag by reflection and then calls load. Because every test works on the same static config class
 * and the same file, the second test restores the fields it changed and deletes the file when it
 * is done.
 */
package cn.ixvemex.royalattire;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.Test;

/** J2: config/los_gear.json under the game dir. */
class ConfigTest {
    /**
     * Both tests write, read and delete this one path, so each one sets up the file state it needs
     * before loading.
     */
    private static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("los_gear.json");

    /** The config loads once per game; a new game start is a fresh load. */
    private static void reload() throws Exception {
        Field loaded = RoyalAttireConfig.class.getDeclaredField("loaded");
        loaded.setAccessible(true);
        // The field is static, so the instance argument is null. Without clearing it, the
        // once-per-game guard would leave the values from an earlier load in place.
        loaded.setBoolean(null, false);
        RoyalAttireConfig.load();
    }

    private static JsonObject saved() throws Exception {
        return JsonParser.parseString(Files.readString(FILE)).getAsJsonObject();
    }

    @Test
    void missingFileIsWrittenWithDefaults() throws Exception {
        Game.server();
        // Deleting the file first makes load take the missing-file path, whatever an earlier test
        // left behind.
        Files.deleteIfExists(FILE);
        reload();
        JsonObject root = saved();
        assertEquals(5, root.get("config_version").getAsInt());
        assertEquals(40, root.get("pistol_reload_ticks").getAsInt());
        assertTrue(root.get("aimbot_enabled").getAsBoolean());
    }

    @Test
    void presentFileIsReadClampedAndMigrated() throws Exception {
        Game.server();
        Files.createDirectories(FILE.getParent());
        Files.writeString(FILE, "{\"pistol_reload_ticks\": 500, \"pistol_fire_range\": 0.5, \"soft_aim_range\": 64,"
            + " \"pistol_fire_interval_ticks\": 7, \"hard_lock\": false, \"aimbot_enabled\": false}");
        try {
            reload();
            // The file asks for 500 reload ticks, which reads back as 200, the upper clamp.
            assertEquals(200, RoyalAttireConfig.effectivePistolReloadTicks());
            assertFalse(RoyalAttireConfig.hardLock);
            assertFalse(RoyalAttireConfig.aimbotEnabled);
            // version 1: ranges are raised to 128 once and the interval 7 becomes 4, then saved
            assertEquals(128.0, RoyalAttireConfig.effectivePistolFireRange());
            assertEquals(128.0, RoyalAttireConfig.softAimRange);
            assertEquals(4, RoyalAttireConfig.effectivePistolFireIntervalTicks());
            // The migrated values are written back, so the saved file now carries the current
            // version, 5.
            assertEquals(5, saved().get("config_version").getAsInt());
        } finally {
            // The config fields are static and outlive this test, so the defaults seen in the
            // first test are put back, and the file is removed.
            Files.deleteIfExists(FILE);
            RoyalAttireConfig.hardLock = true;
            RoyalAttireConfig.aimbotEnabled = true;
            RoyalAttireConfig.pistolReloadTicks = 40;
            RoyalAttireConfig.pistolFireRange = 128.0;
            RoyalAttireConfig.softAimRange = 128.0;
        }
    }
}
