/*
 * Installs an event interceptor. Each run of a() wraps the stored listener in a new zzz.a and
 * passes that to setEventInterceptor on zzz.zzc(service).
 */
package ads.slots;

import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzz;
import com.google.android.gms.measurement.internal.zzgk;

public final class SetEventInterceptorTask extends zzz.b {
    private final zzz service;
    private final zzgk listener;

    public SetEventInterceptorTask(zzz service, zzgk listener) {
        service.super();
        this.service = service;
        this.listener = listener;
    }

    @Override
    public final void a() throws RemoteException {
        zzz.zzc(this.service).setEventInterceptor(new zzz.a(this.listener));
    }
}
