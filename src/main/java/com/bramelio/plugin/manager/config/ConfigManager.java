package com.bramelio.plugin.manager.config;

/** The plug-in's settings; the requests hold it. */
public final class ConfigManager {
    private static ConfigManager instance;

    public static synchronized ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }
}
