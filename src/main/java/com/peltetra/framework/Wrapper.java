package com.peltetra.framework;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Properties;

/**
 * The developer settings that the game ships in assets/developer_info.properties.
 */
public class Wrapper {
    private static final String DEVELOPER_INFO_FILE = "developer_info.properties";
    private static Hashtable<String, String> sDeveloperInfo = null;

    /**
     * Read once, through PluginWrapper's context; every call returns the same table, so an entry
     * that a caller changes stays changed.
     */
    public static Hashtable<String, String> getDeveloperInfo() {
        if (sDeveloperInfo == null) {
            Properties settings = new Properties();
            try (InputStream in = PluginWrapper.getContext().getAssets().open(DEVELOPER_INFO_FILE)) {
                settings.load(in);
            } catch (IOException e) {
                Log.e("Wrapper", "cannot read " + DEVELOPER_INFO_FILE, e);
            }
            sDeveloperInfo = new Hashtable<>();
            for (String name : settings.stringPropertyNames()) {
                sDeveloperInfo.put(name, settings.getProperty(name));
            }
        }
        return sDeveloperInfo;
    }
}
