/*
 * Stores and restores one Integer flag. Bundle reads use the key with the flag prefix, while the
 * editor, JSON and SharedPreferences use getKey() directly. Each read falls back to zzpq(), cast
 * to Integer.
 */
package ads.slots;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.android.gms.internal.ads.zzyp;

import org.json.JSONObject;

/**
 * {@code IntFlag} is a sub-type of {@code zzyp}, which is associated with the type
 * {@code Integer}.
 */
public final class IntFlag extends zzyp {

    public IntFlag(int flagId, String flagName, Integer defaultValue) {
        super(flagId, flagName, defaultValue, null);
    }

    @Override
    public final Object zza(Bundle bundle) {
        String flagName = "com.google.android.gms.ads.flag." + this.getKey();
        // containsKey is needed because Bundle.getInt returns 0 for a missing key, so a stored 0
        // and an absent key would otherwise look alike.
        if (bundle.containsKey(flagName)) {
            return bundle.getInt(flagName);
        }
        return zzpq();
    }

    @Override
    public final void zza(SharedPreferences.Editor editor, Object object) {
        // A null object throws a NullPointerException on unboxing, and a non-Integer throws a
        // ClassCastException.
        editor.putInt(this.getKey(), (Integer) object);
    }

    @Override
    public final Object zza(JSONObject jsonObject) {
        // optInt also returns the fallback for a value it cannot coerce to a number, such as a
        // non-numeric string. A numeric value such as 3.7 is truncated to 3.
        return jsonObject.optInt(this.getKey(), (Integer) zzpq());
    }

    @Override
    public final Object zza(SharedPreferences prefs) {
        return prefs.getInt(this.getKey(), (Integer) zzpq());
    }
}
