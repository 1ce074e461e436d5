package ads.slots;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.zzzf;
import com.google.android.gms.internal.ads.zzzj;

/**
 * A SDK callback that does nothing, but return failure upon receiving any event.
 */
public final class NullEventCallback extends zzzj {
    private NullEventCallback() {

    }
    public NullEventCallback(PrivateToken token) {
        this();
    }

    @Override
    public final void zza(Bundle bundle, zzzf callback) throws RemoteException {
        callback.onFailure(1);
    }

    @Override
    public final void zzr(IObjectWrapper wrapper) {

    }
}
