/*
 * Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which no reachable
 * registry serves and whose server can't be had here. It holds only the members the app calls.
 * Its "server" is a .properties file whose path the system property
 * santalinotepad.remoteconfig.file names; fetch reads it.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class FirebaseRemoteConfig {

    public static final String SERVER_FILE_PROPERTY = "santalinotepad.remoteconfig.file";

    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new HashMap<>();
    private Properties fetched;
    private String fetchedFrom;
    private long fetchedAtMillis;
    private Properties active = new Properties();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public void setDefaults(Map<String, Object> defaultValues) {
        defaults.clear();
        for (Map.Entry<String, Object> entry : defaultValues.entrySet()) {
            defaults.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
    }

    /**
     * Fails when no server file is set or it can't be read. A fetch from the same file within
     * cacheExpirationSeconds of the last successful one reuses what that one fetched.
     */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        String path = System.getProperty(SERVER_FILE_PROPERTY);
        if (path == null) {
            return Tasks.forException(new IOException(SERVER_FILE_PROPERTY + " is not set"));
        }
        long now = System.currentTimeMillis();
        if (fetched != null && path.equals(fetchedFrom) && now - fetchedAtMillis < cacheExpirationSeconds * 1000) {
            return Tasks.forResult(null);
        }
        Properties values = new Properties();
        try (Reader in = new InputStreamReader(new FileInputStream(path), "UTF-8")) {
            values.load(in);
        } catch (IOException e) {
            return Tasks.forException(e);
        }
        fetched = values;
        fetchedFrom = path;
        fetchedAtMillis = now;
        return Tasks.forResult(null);
    }

    /** Makes the fetched values active; false when there is nothing newer to activate. */
    public boolean activateFetched() {
        if (fetched == null || fetched == active) {
            return false;
        }
        active = fetched;
        return true;
    }

    public String getString(String key) {
        String value = active.getProperty(key, defaults.get(key));
        return value == null ? "" : value;
    }
}
