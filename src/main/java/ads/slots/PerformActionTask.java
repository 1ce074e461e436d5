/*
 * Runs a remote action described by a bundle. a() passes the bundle, the callback and the
 * inherited field a to performAction on zzz.zzc(service); b() instead hands the callback null
 * through zzb.
 */
package ads.slots;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzl;
import com.google.android.gms.internal.measurement.zzz;

public final class PerformActionTask extends zzz.b {
    private final zzz service;
    private final Bundle bundle;
    private final zzl callback;

    public PerformActionTask(zzz service, Bundle bundle, zzl callback) {
        service.super();
        this.service = service;
        this.bundle = bundle;
        this.callback = callback;
    }

    @Override
    public final void a() throws RemoteException {
        zzz.zzc(this.service).performAction(this.bundle, this.callback, this.a);
    }

    @Override
    public final void b() {
        this.callback.zzb(null);
    }
}
