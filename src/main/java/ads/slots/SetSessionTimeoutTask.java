/*
 * Sets the session timeout by passing the stored long, unchanged and unchecked, to
 * setSessionTimeoutDuration on zzz.zzc(service).
 */
package ads.slots;

import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzz;

public final class SetSessionTimeoutTask extends zzz.b {
    private final zzz service;
    private final long duration;

    public SetSessionTimeoutTask(zzz service, long duration) {
        service.super();
        this.service = service;
        this.duration = duration;
    }

    @Override
    public final void a() throws RemoteException {
        zzz.zzc(this.service).setSessionTimeoutDuration(this.duration);
    }
}
