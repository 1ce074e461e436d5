/*
 * Pairs a SharedPreferences editor with a JSON object, holding both as final references fixed at
 * construction.
 */
package ads.slots;

import android.content.SharedPreferences;

import com.google.android.gms.internal.ads.zzyv;

import org.json.JSONObject;

public final class ConfigEditor {
    private final SharedPreferences.Editor editor;
    private final JSONObject json;

    public ConfigEditor(zzyv owner, SharedPreferences.Editor editor, JSONObject json) {
        this.editor = editor;
        this.json = json;
    }
}
