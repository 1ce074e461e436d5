/*
 * Reads and writes booleans and longs in the private "app_prefs" preferences through a singleton.
 * It depends on AppContextHolder.init having run, because every call fetches the context from
 * there.
 */
package ads.slots;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsManager {
    private static final PrefsManager instance = new PrefsManager();

    public static PrefsManager getInstance() {
        return instance;
    }

    // Looked up on each call: the application (and its preferences) behind AppContextHolder may change
    private SharedPreferences prefs() {
        return AppContextHolder.getInstance().getContext().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public void putBoolean(String key, boolean value) {
        // apply stores the value in memory at once and writes the file in the background, so a
        // following get already sees the value.
        prefs().edit().putBoolean(key, value).apply();
    }

    public void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    public long getLong(String key, long defaultValue) {
        return prefs().getLong(key, defaultValue);
    }
}
