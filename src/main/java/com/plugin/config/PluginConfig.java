/*
 * Reads key-value settings from the class-path resource plugin_config.properties the first time
 * any key is asked for, then answers every later call from the same Properties object. The method
 * is synchronized, so concurrent first calls load the file only once.
 */
package com.plugin.config;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/** The SDK's settings, read once from plugin_config.properties on the class path. */
public class PluginConfig {
    private static Properties config;

    public static synchronized String getConfig(String key, String defaultValue) {
        // The load runs only while config is null. After that the object stays set, so a failed or
        // partial load is never retried.
        if (config == null) {
            config = new Properties();
            try (InputStream in = PluginConfig.class.getResourceAsStream("/plugin_config.properties")) {
                // When the resource is absent, config stays empty and every lookup returns the
                // caller's default.
                if (in != null) {
                    config.load(new InputStreamReader(in, StandardCharsets.UTF_8));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return config.getProperty(key, defaultValue);
    }
}
