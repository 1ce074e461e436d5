// Stand-in for the ads SDK's flag base (zzyp): a keyed flag with a default, read from a Bundle, JSON or preferences.
package com.google.android.gms.internal.ads;

import android.content.SharedPreferences;
import android.os.Bundle;

import org.json.JSONObject;

public abstract class zzyp {
    private final String key;
    private final Object defaultValue;

    public zzyp(int source, String key, Object defaultValue, Object ignored) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public String getKey() {
        return key;
    }

    public Object zzpq() {
        return defaultValue;
    }

    public abstract Object zza(Bundle overrides);

    public abstract void zza(SharedPreferences.Editor editor, Object value);

    public abstract Object zza(JSONObject json);

    public abstract Object zza(SharedPreferences prefs);
}
