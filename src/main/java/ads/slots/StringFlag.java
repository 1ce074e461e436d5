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
        String flagName = String.valueOf(this.getKey());
        flagName = flagName.length() != 0 ? "com.google.android.gms.ads.flag.".concat(flagName) : new String("com.google.android.gms.ads.flag.");
        if (bundle.containsKey(flagName)) {
            String flagName2 = String.valueOf(getKey());
            return bundle.getString(flagName2.length() != 0 ? "com.google.android.gms.ads.flag.".concat(flagName2) : new String("com.google.android.gms.ads.flag."));
        }
        return (String) zzpq();
    }

    @Override
    public final void zza(SharedPreferences.Editor editor, Object object) {
        String string = (String) object;
        editor.putString(getKey(), string);
        return;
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
