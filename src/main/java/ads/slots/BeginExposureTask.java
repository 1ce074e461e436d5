/*
 * Requests a begin-exposure for one ad unit. a() passes the stored ad unit id and the inherited
 * field b to beginAdUnitExposure on zzz.zzc(service).
 */
package ads.slots;

import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzz;

public final class BeginExposureTask extends zzz.b {
    private final zzz service;
    private final String adUnitId;

    public BeginExposureTask(zzz service, String adUnitId) {
        service.super();
        this.service = service;
        this.adUnitId = adUnitId;
    }

    @Override
    public final void a() throws RemoteException {
        zzz.zzc(this.service).beginAdUnitExposure(this.adUnitId, this.b);
    }
}
