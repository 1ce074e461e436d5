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
        String flagName = String.valueOf(this.getKey());
        flagName = flagName.length() != 0 ? "com.google.android.gms.ads.flag.".concat(flagName) : new String("com.google.android.gms.ads.flag.");
        if (bundle.containsKey(flagName)) {
            String flagName2 = String.valueOf(this.getKey());
            return bundle.getInt(flagName2.length() != 0 ? "com.google.android.gms.ads.flag.".concat(flagName2) : new String("com.google.android.gms.ads.flag."));
        }
        return (Integer) zzpq();
    }

    @Override
    public final void zza(SharedPreferences.Editor editor, Object object) {
        int intValue = (Integer) object;
        editor.putInt(this.getKey(), intValue);
        return;
    }

    @Override
    public final Object zza(JSONObject jsonObject) {
        return jsonObject.optInt(this.getKey(), (Integer) zzpq());
    }

    @Override
    public final Object zza(SharedPreferences prefs) {
        return prefs.getInt(this.getKey(), (Integer) zzpq());
    }
}
