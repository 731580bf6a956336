/*
 * Holds static handles to one SharedPreferences file named "settings", wrapped in Store, and to
 * the channel cache. init must run first; until it does, every field is null and any read through
 * them throws.
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.ottplay.tv.ChannelCacheManager;

/**
 * The app's one stored-settings store, under the names its callers use, and its channel cache.
 * The application sets both up when it starts.
 */
public final class AppStorage {
    public static Store settings;
    /**
     * The same object as settings, so a write through either name is read back through the other.
     */
    public static Store preferenceStore;
    public static ChannelCacheManager cache;

    public static void init(Context context) {
        settings = new Store(context.getSharedPreferences("settings", Context.MODE_PRIVATE));
        preferenceStore = settings;
        // ChannelCacheManager.getInstance casts the application context to App, so init needs a
        // context of that application.
        cache = ChannelCacheManager.getInstance(context);
    }

    /**
     * A thin wrapper over one SharedPreferences; a missing value comes back as the given default,
     * or as null for text.
     */
    public static final class Store {
        private final SharedPreferences preferences;

        Store(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        public boolean getBoolean(String key, boolean defaultValue) {
            return preferences.getBoolean(key, defaultValue);
        }

        public void putBoolean(String key, boolean value) {
            // apply changes the in-memory value at once and writes to disk in the background, so a
            // read right after sees the new value.
            preferences.edit().putBoolean(key, value).apply();
        }

        /** Returns the stored text, or null when none is stored. */
        public String getString(String key) {
            return preferences.getString(key, null);
        }

        /** Stores the text; null removes it. */
        public void putString(String key, String value) {
            preferences.edit().putString(key, value).apply();
        }
    }
}
