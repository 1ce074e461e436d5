/*
 * Turns measurement on or off. a() passes the stored boolean and the inherited field a to
 * setMeasurementEnabled on zzz.zzc(service).
 */
package ads.slots;

import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzz;

public final class SetMeasurementEnabledTask extends zzz.b {
    private final zzz service;
    private final boolean enabled;

    public SetMeasurementEnabledTask(zzz service, boolean enabled) {
        service.super();
        this.service = service;
        this.enabled = enabled;
    }

    @Override
    public final void a() throws RemoteException {
        zzz.zzc(this.service).setMeasurementEnabled(this.enabled, this.a);
    }
}
