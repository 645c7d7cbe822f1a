/*
 * Reads and writes ints and longs under string keys in one private preferences file of the App
 * instance, through one shared object; writes go through apply(), so they are queued rather than
 * written before returning.
 */
package app.common.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.vr9.cv62.tvl.application.App;

/**
 * Small key-value store over the app's SharedPreferences.
 */
public class KeyValueStore {
    private static final KeyValueStore instance = new KeyValueStore();

    public static KeyValueStore getInstance() {
        return instance;
    }

    /**
     * The file is looked up on each call instead of being cached, so App must already have an
     * instance whenever any method here runs.
     */
    private SharedPreferences preferences() {
        return App.getInstance().getSharedPreferences("key_value_store", Context.MODE_PRIVATE);
    }

    public int getInt(String key, int def) {
        return preferences().getInt(key, def);
    }

    public void putInt(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }

    public long getLong(String key, long def) {
        return preferences().getLong(key, def);
    }

    public void putLong(String key, long value) {
        preferences().edit().putLong(key, value).apply();
    }
}
