/*
 * Maps one Float-valued flag to four stores, each keyed by getKey(): a Bundle read under a
 * prefixed key, a SharedPreferences editor for writes, and JSONObject and SharedPreferences reads.
 * Each read falls back to zzpq() when the key is absent.
 */
package ads.slots;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.android.gms.internal.ads.zzyp;

import org.json.JSONObject;

public final class FloatFlag extends zzyp {

    public FloatFlag(int flagId, String flagName, Float defaultValue) {
        super(flagId, flagName, defaultValue, null);
    }

    @Override
    public final Object zza(Bundle bundle) {
        // Only the Bundle lookup adds this prefix; the other three stores use the bare key.
        String flagName = "com.google.android.gms.ads.flag." + this.getKey();
        // The key is checked first because Bundle.getFloat returns 0 for a missing key, which
        // would hide the fallback.
        if (bundle.containsKey(flagName)) {
            return bundle.getFloat(flagName);
        }
        return zzpq();
    }

    @Override
    public final void zza(SharedPreferences.Editor editor, Object object) {
        // object must be a non-null Float. A null fails unboxing with a NullPointerException, and
        // any other type fails with a ClassCastException.
        editor.putFloat(this.getKey(), (Float) object);
    }

    @Override
    public final Object zza(JSONObject jsonObject) {
        // optDouble returns a double, so the result is narrowed to float. A missing or non-numeric
        // entry yields the fallback, which survives the widening and narrowing unchanged.
        return (float) jsonObject.optDouble(this.getKey(), (Float)zzpq());
    }

    @Override
    public final Object zza(SharedPreferences prefs) {
        return prefs.getFloat(this.getKey(), (Float)zzpq());
    }
}
