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
        String flagName = String.valueOf(this.getKey());
        flagName = flagName.length() != 0 ? "com.google.android.gms.ads.flag.".concat(flagName) : new String("com.google.android.gms.ads.flag.");
        if (bundle.containsKey(flagName)) {
            String flagName2 = String.valueOf(this.getKey());
            return bundle.getFloat(flagName2.length() != 0 ? "com.google.android.gms.ads.flag.".concat(flagName2) : new String("com.google.android.gms.ads.flag."));
        }
        return (Float) zzpq();
    }

    @Override
    public final void zza(SharedPreferences.Editor editor, Object object) {
        float floatValue = (Float) object;
        editor.putFloat(this.getKey(), floatValue);
        return;
    }

    @Override
    public final Object zza(JSONObject jsonObject) {
        return (float) jsonObject.optDouble(this.getKey(), (Float)zzpq());
    }

    @Override
    public final Object zza(SharedPreferences prefs) {
        return prefs.getFloat(this.getKey(), (Float)zzpq());
    }
}
