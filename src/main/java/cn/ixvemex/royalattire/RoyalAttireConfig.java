/*
 * Holds settings as public statics read by other code, loaded once from los_gear.json in the
 * loader's config directory. load assigns each field only for keys the file has and keeps the
 * current value for absent ones. It migrates older config_version values and writes the file back
 * after a migration or when no file existed. save writes every field plus the current version.
 * Fire range, reload ticks and fire interval are read through effective getters that clamp the raw
 * value, so the file itself may hold any number.
 */
package cn.ixvemex.royalattire;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/**
 * 通用配置（los_gear.json）。
 *
 * <ul>
 *   <li>{@code feedback_sound}：反馈音效开关（默认开启）。</li>
 *   <li>{@code skirt_follows_chest}：裙子是否综合躯干 yaw（绕 Y）+ pitch（绕 X），默认开启；
 *       关闭后只跟身体 yaw。</li>
 * </ul>
 *
 * 按需懒加载；文件不存在时写出默认文件。
 */
public final class RoyalAttireConfig {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path PATH = FabricLoader.getInstance().getConfigDir().resolve("los_gear.json");
    /**
     * Set before reading, so load runs at most once per process even if parsing fails; later edits
     * to the file are not picked up.
     */
    private static boolean loaded = false;
    /** 配置语义版本：加载旧版本文件时做一次性迁移并写回。 */
    private static final int CONFIG_VERSION = 5;
    /**
     * Never reset, which is harmless only because load runs once.
     */
    private static boolean upgradedThisLoad = false;

    /** 反馈音效开关。默认开启。 */
    public static boolean feedbackSound = true;
    /**
     * true → 裙子综合躯干 yaw（绕 Y）+ pitch（绕 X）旋转；false → 只随身体 yaw（绕 Y）。
     */
    public static boolean skirtFollowsChest = true;
    /**
     * 斗篷摆动强度。1.0 = 默认；0 = 完全不摆。
     */
    public static double capeSwingStrength = 1.0;
    /**
     * 军服外衣渲染时的缩放系数。默认 0.9。
     */
    public static double coatScale = 0.9;

    /**
     * 锁定时的软吸附瞄准开关。
     */
    public static boolean softAim = true;
    /**
     * 吸附力度：0..1 的插值系数；越大 = 吸得越"死"。
     */
    public static double softAimStrength = 0.45;
    /**
     * 只在瞄准方向与目标夹角 ≤ 该角度（度）时才吸附。
     */
    public static double softAimConeDegrees = 4.0;
    /**
     * 锁定最大保持距离（格）。与手枪射程独立可调。
     */
    public static double softAimRange = 128.0;
    /** 手枪开火射程（格）：独立于锁定范围，控制"子弹能打多远"。默认 128。 */
    public static double pistolFireRange = 128.0;
    /**
     * 是否启用硬锁。默认 true。
     */
    public static boolean hardLock = true;
    /** 服务端瞄准辅助总控。默认开启。 */
    public static boolean aimbotEnabled = true;
    /** pistolFireRange 上限（格）。 */
    public static final double MAX_PISTOL_FIRE_RANGE = 256.0;
    /**
     * Clamped to 1..256: for example, 0.5 gives 1.0, 128 gives 128 and 300 gives 256.
     */
    public static double effectivePistolFireRange() {
        if (pistolFireRange < 1.0) return 1.0;
        return Math.min(pistolFireRange, MAX_PISTOL_FIRE_RANGE);
    }
    /**
     * 锁定 UI 开关。默认 true。
     */
    public static boolean softAimLockUi = true;
    /** 换弹窗口（tick）。默认 40 = 2 秒；实际取值限制在 10..200。 */
    public static int pistolReloadTicks = 40;
    /** pistolReloadTicks 上限。 */
    public static final int MAX_PISTOL_RELOAD_TICKS = 200;
    /**
     * For example, 5 gives 10, 40 gives 40 and 500 gives 200.
     */
    public static int effectivePistolReloadTicks() {
        if (pistolReloadTicks < 10) return 10;
        return Math.min(pistolReloadTicks, MAX_PISTOL_RELOAD_TICKS);
    }

    /** 单手手枪射击间隔（tick）：同一只手相邻两发至少间隔这么久。默认 4。0 = 不限制。 */
    public static int pistolFireIntervalTicks = 4;
    /** pistolFireIntervalTicks 上限（tick）。 */
    public static final int MAX_PISTOL_FIRE_INTERVAL_TICKS = 20;
    /**
     * For example, -3 gives 0 (no limit), 4 gives 4 and 30 gives 20.
     */
    public static int effectivePistolFireIntervalTicks() {
        if (pistolFireIntervalTicks < 0) return 0;
        return Math.min(pistolFireIntervalTicks, MAX_PISTOL_FIRE_INTERVAL_TICKS);
    }

    private RoyalAttireConfig() {
    }

    /** 懒加载；文件不存在则以默认值写出。 */
    public static void load() {
        if (loaded) return;
        loaded = true;
        // First run: writes the defaults with the current version and skips parsing.
        if (!Files.exists(PATH)) {
            save();
            return;
        }
        try {
            // A non-object top level or a bad value throws into the catch; fields assigned before
            // the failing key keep their new values.
            JsonObject root = JsonParser.parseString(Files.readString(PATH, StandardCharsets.UTF_8)).getAsJsonObject();
            feedbackSound = getBool(root, "feedback_sound", feedbackSound);
            skirtFollowsChest = getBool(root, "skirt_follows_chest", skirtFollowsChest);
            if (root.has("cape_swing_strength")) capeSwingStrength = root.get("cape_swing_strength").getAsDouble();
            if (root.has("coat_scale")) coatScale = root.get("coat_scale").getAsDouble();
            softAim = getBool(root, "soft_aim", softAim);
            if (root.has("soft_aim_strength")) softAimStrength = root.get("soft_aim_strength").getAsDouble();
            if (root.has("soft_aim_cone_degrees")) softAimConeDegrees = root.get("soft_aim_cone_degrees").getAsDouble();
            if (root.has("soft_aim_range")) softAimRange = root.get("soft_aim_range").getAsDouble();
            if (root.has("pistol_fire_range")) pistolFireRange = root.get("pistol_fire_range").getAsDouble();
            softAimLockUi = getBool(root, "soft_aim_lock_ui", softAimLockUi);
            hardLock = getBool(root, "hard_lock", hardLock);
            aimbotEnabled = getBool(root, "aimbot_enabled", aimbotEnabled);
            if (root.has("pistol_reload_ticks")) pistolReloadTicks = root.get("pistol_reload_ticks").getAsInt();
            if (root.has("pistol_fire_interval_ticks")) pistolFireIntervalTicks = root.get("pistol_fire_interval_ticks").getAsInt();
            // A file without config_version is treated as version 1.
            int version = root.has("config_version") ? root.get("config_version").getAsInt() : 1;
            // For example, a v1 file with pistol_fire_range 64 loads as 128 and is written back as
            // version 5, while a v2 or later file keeps 64.
            if (version < 2) {
                // v1 配置：一次性把低于 128 的射程 / 锁定距离抬到 128，写回后不再干预。
                upgradedThisLoad = true;
                if (pistolFireRange < 128.0) pistolFireRange = 128.0;
                if (softAimRange < 128.0) softAimRange = 128.0;
            }
            // For a v2 to v4 file whose interval is neither 7 nor 3, nothing is flagged, so the
            // file keeps its old version number until something else calls save.
            if (version < 5) {
                // v1-v4 的射击间隔若为 7 / 3 → 升到 4；其它值不动。
                if (pistolFireIntervalTicks == 7 || pistolFireIntervalTicks == 3) {
                    pistolFireIntervalTicks = 4;
                    upgradedThisLoad = true;
                }
            }
        } catch (Exception e) {
            // 读取失败：沿用当前值，不写盘覆盖用户文件。
            RoyalAttire.LOGGER.warn("[los_gear] 配置文件读取失败，本次使用默认值", e);
        }
        // After a parse failure the flag is still false, so the user's file is left untouched.
        if (upgradedThisLoad) save(); // 迁移后立即写回
    }

    /**
     * Writes the raw field values, not the clamped effective ones, and always stamps
     * CONFIG_VERSION.
     */
    public static void save() {
        JsonObject root = new JsonObject();
        root.addProperty("feedback_sound", feedbackSound);
        root.addProperty("skirt_follows_chest", skirtFollowsChest);
        root.addProperty("cape_swing_strength", capeSwingStrength);
        root.addProperty("coat_scale", coatScale);
        root.addProperty("soft_aim", softAim);
        root.addProperty("soft_aim_strength", softAimStrength);
        root.addProperty("soft_aim_cone_degrees", softAimConeDegrees);
        root.addProperty("soft_aim_range", softAimRange);
        root.addProperty("pistol_fire_range", pistolFireRange);
        root.addProperty("soft_aim_lock_ui", softAimLockUi);
        root.addProperty("hard_lock", hardLock);
        root.addProperty("aimbot_enabled", aimbotEnabled);
        root.addProperty("pistol_reload_ticks", pistolReloadTicks);
        root.addProperty("pistol_fire_interval_ticks", pistolFireIntervalTicks);
        root.addProperty("config_version", CONFIG_VERSION);
        try {
            // Creates the config directory if needed; a write failure is only logged, and the
            // in-memory values stay as they are.
            Files.createDirectories(PATH.getParent());
            Files.writeString(PATH, GSON.toJson(root), StandardCharsets.UTF_8);
        } catch (IOException e) {
            RoyalAttire.LOGGER.warn("[los_gear] 配置文件写入失败", e);
        }
    }

    private static boolean getBool(JsonObject root, String key, boolean fallback) {
        // An absent key gives the fallback; a value of the wrong kind, such as an object, throws
        // and ends load's parsing.
        return root.has(key) ? root.get(key).getAsBoolean() : fallback;
    }
}
