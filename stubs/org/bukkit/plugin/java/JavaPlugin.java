// Stand-in for Bukkit's JavaPlugin, with config.yml over the jar's.
package org.bukkit.plugin.java;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;

import org.bspfsystems.yamlconfiguration.file.FileConfiguration;
import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;
import org.bukkit.command.CommandExecutor;

public abstract class JavaPlugin implements CommandExecutor {
    private final File configFile = new File(getDataFolder(), "config.yml");
    private FileConfiguration config;

    {
        reloadConfig();
    }

    public abstract void onEnable();

    public abstract void onDisable();

    public File getDataFolder() {
        // Bukkit uses the plugin.yml name, not the class name.
        return new File("plugins", getClass().getSimpleName());
    }

    public FileConfiguration getConfig() {
        return config;
    }

    public void reloadConfig() {
        config = configFile.exists() ? YamlConfiguration.loadConfiguration(configFile) : new YamlConfiguration();
        config.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(getClass().getResourceAsStream("/config.yml"), UTF_8)));
    }

    public void saveConfig() {
        try {
            getDataFolder().mkdirs();
            config.save(configFile);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void saveDefaultConfig() {
        try {
            if (!configFile.exists()) {
                // No mkdirs is done here, unlike Bukkit's saveResource, so a missing folder makes
                // this throw.
                Files.copy(getClass().getResourceAsStream("/config.yml"), configFile.toPath());
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
