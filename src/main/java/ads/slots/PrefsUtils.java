/*
 * Reads a boolean from the default shared preferences, not from the "app_prefs" file that
 * PrefsManager uses.
 */
package ads.slots;

import android.content.Context;
import android.preference.PreferenceManager;

public class PrefsUtils {
    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue);
    }
}
