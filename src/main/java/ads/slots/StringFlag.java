/*
 * Stores and restores one String flag. Bundle reads look under the prefixed key, while editor
 * writes and JSON and SharedPreferences reads use getKey() directly. Each read falls back to
 * zzpq(), cast to String.
 */
package ads.slots;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.android.gms.internal.ads.zzyp;

import org.json.JSONObject;

public final class StringFlag extends zzyp {

    public StringFlag(int flagId, String flagName, String defaultValue) {
        super(flagId, flagName, defaultValue, null);
    }

    @Override
    public final Object zza(Bundle bundle) {
        String flagName = "com.google.android.gms.ads.flag." + this.getKey();
        // containsKey separates an absent key from one mapped to null, since Bundle.getString
        // returns null in both cases. A key mapped to null therefore returns null, not the
        // fallback.
        if (bundle.containsKey(flagName)) {
            return bundle.getString(flagName);
        }
        return zzpq();
    }

    @Override
    public final void zza(SharedPreferences.Editor editor, Object object) {
        // Any non-String object throws a ClassCastException here, while null passes the cast.
        editor.putString(getKey(), (String) object);
    }

    @Override
    public final Object zza(JSONObject jsonObject) {
        return jsonObject.optString(getKey(), (String) zzpq());
    }

    @Override
    public final Object zza(SharedPreferences prefs) {
        return prefs.getString(getKey(), (String) zzpq());
    }
}
