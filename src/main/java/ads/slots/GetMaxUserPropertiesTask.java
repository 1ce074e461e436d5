/*
 * Calls getMaxUserProperties for one origin. a() passes the origin and then the callback to
 * zzz.zzc(service); b() instead gives the callback null through zzb, bypassing the remote call.
 */
package ads.slots;

import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzl;
import com.google.android.gms.internal.measurement.zzz;

public final class GetMaxUserPropertiesTask extends zzz.b {
    private final zzz service;
    private final String origin;
    private final zzl callback;

    public GetMaxUserPropertiesTask(zzz service, String origin, zzl callback) {
        service.super();
        this.service = service;
        this.origin = origin;
        this.callback = callback;
    }

    @Override
    public final void a() throws RemoteException {
        zzz.zzc(this.service).getMaxUserProperties(this.origin, this.callback);
    }

    @Override
    public final void b() {
        this.callback.zzb(null);
    }
}
