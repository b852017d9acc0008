/*
 * A thin wrapper over one private SharedPreferences file. Reads return the given default when the
 * key is absent, and each write opens its own editor and applies it.
 */
package android.common.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named key-value store kept in the app's private shared preferences.
 */
public class PreferenceStore {

    private final SharedPreferences preferences;

    private PreferenceStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * Opens the store with the given name; stores with the same name share their values.
     */
    public static PreferenceStore open(Context context, String name) {
        // Uses the application context, so the store keeps no reference to the calling activity.
        return new PreferenceStore(context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public int get(String key, int defaultValue) {
        // Reading a key that was stored under another type makes SharedPreferences throw
        // ClassCastException.
        return preferences.getInt(key, defaultValue);
    }

    public String get(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public boolean get(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void put(String key, int value) {
        // apply updates the in-memory values at once and writes the file in the background, so a
        // get that follows sees the new value before it is saved.
        preferences.edit().putInt(key, value).apply();
    }

    /**
     * A null value removes the key.
     */
    public void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
