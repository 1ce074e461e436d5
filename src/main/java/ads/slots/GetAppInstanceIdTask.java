/*
 * Fetches the app instance id. a() passes the callback to getAppInstanceId on zzz.zzc(service);
 * b() instead answers the callback with null through zzb.
 */
package ads.slots;

import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzl;
import com.google.android.gms.internal.measurement.zzz;

public final class GetAppInstanceIdTask extends zzz.b {
    private final zzz service;
    private final zzl callback;

    public GetAppInstanceIdTask(zzz service, zzl callback) {
        service.super();
        this.service = service;
        this.callback = callback;
    }

    @Override
    public final void a() throws RemoteException {
        zzz.zzc(this.service).getAppInstanceId(this.callback);
    }

    @Override
    public final void b() {
        this.callback.zzb(null);
    }
}
