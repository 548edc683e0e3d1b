package com.google.firebase.remoteconfig;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Stand-in for Firebase Remote Config, in place of its config server: it keeps the defaults the app
 * sets and takes fetched values from the JSON file that the system property
 * "remote.config.file" names. A getter answers the fetched value, else the default, else the
 * SDK's empty value.
 */
public class FirebaseRemoteConfig {
    public static final String PROPERTY = "remote.config.file";
    private static FirebaseRemoteConfig instance;
    private final Map<String, String> defaults = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public void setDefaultsAsync(Map<String, Object> values) {
        for (Map.Entry<String, Object> value : values.entrySet()) {
            defaults.put(value.getKey(), String.valueOf(value.getValue()));
        }
    }

    private String value(String key) {
        String path = System.getProperty(PROPERTY);
        if (path != null) {
            try {
                JSONObject fetched = new JSONObject(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
                if (fetched.has(key)) {
                    return fetched.getString(key);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return defaults.get(key);
    }

    public String getString(String key) {
        String value = value(key);
        return value == null ? "" : value;
    }

    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(value(key));
    }
}
