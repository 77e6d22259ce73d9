/*
 * Keeps the ModConfig fields in step with a key=value text file in a "natureisalive" folder under
 * the Forge config directory. init rewrites the file so it holds every known key, keeping values
 * already in it, and then loads the file into ModConfig. The load and the change check share
 * lastModified, which holds the file time seen at the last load. checkForConfigChanges reloads
 * whenever the file's time moves past that value.
 */
package com.fenvorix.natureisalive.config;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.minecraftforge.fml.loading.FMLPaths;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ConfigHandler {
    private static final Logger LOGGER = LogManager.getLogger();
    private static final Path CONFIG_DIR = FMLPaths.CONFIGDIR.get().resolve("natureisalive");
    private static final Path CONFIG_FILE = CONFIG_DIR.resolve("config.txt");
    /**
     * Milliseconds of the file time at the last load. Because it starts at 0, a change check made
     * before any load sees an existing file as newer and loads it.
     */
    private static long lastModified = 0;

    /**
     * Creating comes first so that loadConfig finds a file holding every key, and the time it
     * records is that of the file just rewritten.
     */
    public static void init() {
        createConfigFile();
        loadConfig();
    }

    private static void createConfigFile() {
        try {
            Files.createDirectories(CONFIG_DIR);
            // Defaults come from the ModConfig fields as they are now, not fixed numbers, so a key
            // missing from the file is written with whatever value its field holds when this runs.
            // HashMap has no key order, so the line order of the rewritten file is unspecified.
            Map<String, Object> defaultConfigs = new HashMap<>();
            defaultConfigs.put("tickRadius", ModConfig.tickRadius);
            defaultConfigs.put("mossConversionRadius", ModConfig.mossConversionRadius);
            defaultConfigs.put("mossConversionChance", ModConfig.mossConversionChance);
            defaultConfigs.put("decayChance", ModConfig.decayChance);
            defaultConfigs.put("grassSpreadChance", ModConfig.grassSpreadChance);
            defaultConfigs.put("cobbleDowngradeChance", ModConfig.cobbleDowngradeChance);
            defaultConfigs.put("crackedDowngradeChance", ModConfig.crackedDowngradeChance);
            defaultConfigs.put("polishedDowngradeChance", ModConfig.polishedDowngradeChance);
            defaultConfigs.put("grassSpawnChance", ModConfig.grassSpawnChance);
            defaultConfigs.put("flowerSpawnChance", ModConfig.flowerSpawnChance);
            defaultConfigs.put("grassGrowthChance", ModConfig.grassGrowthChance);
            defaultConfigs.put("saplingSpawnChance", ModConfig.saplingSpawnChance);
            defaultConfigs.put("saplingGrowthChance", ModConfig.saplingGrowthChance);

            Map<String, String> existingConfigs = new HashMap<>();
            if (Files.exists(CONFIG_FILE)) {
                try (BufferedReader reader = Files.newBufferedReader(CONFIG_FILE)) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        // A line must split into exactly two parts. Both "key=" (split drops the
                        // empty trailing part) and "a=b=c" are skipped, so those keys get their
                        // default on rewrite. For a repeated key, the later line wins.
                        String[] parts = line.split("=");
                        if (parts.length == 2) {
                            existingConfigs.put(parts[0].trim(), parts[1].trim());
                        }
                    }
                }
            }

            // The file is rewritten on each call that reaches here, even when nothing changed.
            // Keys not in defaultConfigs are dropped, and existing values are copied as text
            // without being parsed.
            try (BufferedWriter writer = Files.newBufferedWriter(CONFIG_FILE)) {
                for (Map.Entry<String, Object> entry : defaultConfigs.entrySet()) {
                    String key = entry.getKey();
                    String value = existingConfigs.getOrDefault(key, entry.getValue().toString());
                    writer.write(key + "=" + value + "\n");
                }
            }
        } catch (IOException e) {
            LOGGER.error("Failed to create or update config file", e);
        }
    }

    /**
     * Any exception stops the load partway. Fields set from earlier lines keep their new values.
     * The rewritten file's time is recorded, so it is reloaded only once it changes again.
     */
    public static void loadConfig() {
        try (BufferedReader reader = Files.newBufferedReader(CONFIG_FILE)) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.split("=");
                if (parts.length != 2) continue;
                // Unknown keys are ignored, a repeated key leaves its last value, and a key absent
                // from the file keeps the field's current value. An integer key given "4.5" throws
                // NumberFormatException and goes to the catch.
                switch (parts[0].trim()) {
                    case "tickRadius":
                        ModConfig.tickRadius = Integer.parseInt(parts[1].trim());
                        break;
                    case "mossConversionRadius":
                        ModConfig.mossConversionRadius = Integer.parseInt(parts[1].trim());
                        break;
                    case "mossConversionChance":
                        ModConfig.mossConversionChance = Double.parseDouble(parts[1].trim());
                        break;
                    case "decayChance":
                        ModConfig.decayChance = Double.parseDouble(parts[1].trim());
                        break;
                    case "grassSpreadChance":
                        ModConfig.grassSpreadChance = Double.parseDouble(parts[1].trim());
                        break;
                    case "cobbleDowngradeChance":
                        ModConfig.cobbleDowngradeChance = Double.parseDouble(parts[1].trim());
                        break;
                    case "crackedDowngradeChance":
                        ModConfig.crackedDowngradeChance = Double.parseDouble(parts[1].trim());
                        break;
                    case "polishedDowngradeChance":
                        ModConfig.polishedDowngradeChance = Double.parseDouble(parts[1].trim());
                        break;
                    case "grassSpawnChance":
                        ModConfig.grassSpawnChance = Double.parseDouble(parts[1].trim());
                        break;
                    case "flowerSpawnChance":
                        ModConfig.flowerSpawnChance = Double.parseDouble(parts[1].trim());
                        break;
                    case "grassGrowthChance":
                        ModConfig.grassGrowthChance = Double.parseDouble(parts[1].trim());
                        break;
                    case "saplingSpawnChance":
                        ModConfig.saplingSpawnChance = Double.parseDouble(parts[1].trim());
                        break;
                    case "saplingGrowthChance":
                        ModConfig.saplingGrowthChance = Double.parseDouble(parts[1].trim());
                        break;
                }
            }
            lastModified = Files.getLastModifiedTime(CONFIG_FILE).toMillis();
        } catch (IOException | NumberFormatException e) {
            LOGGER.error("Failed to load config", e);
            // The rewrite restores any key the file lacked or whose line did not split into two
            // parts. A badly formed number on a well-formed line is copied back unchanged.
            createConfigFile();
            try {
                lastModified = Files.getLastModifiedTime(CONFIG_FILE).toMillis();
            } catch (IOException ignored) {
                // Left as it was, so the next check tries again
            }
        }
    }

    public static void checkForConfigChanges() {
        try {
            long currentModified = Files.getLastModifiedTime(CONFIG_FILE).toMillis();
            // Only a strictly newer time reloads, so a file given an equal or older time is not
            // read. A missing file makes getLastModifiedTime throw, and that is logged on every
            // call.
            if (currentModified > lastModified) {
                loadConfig();
                LOGGER.info("Config updated from file");
            }
        } catch (IOException e) {
            LOGGER.error("Failed to check config changes", e);
        }
    }
}
