/*
 * Requests an end-exposure for one ad unit, in the same shape as the begin-exposure task. a()
 * passes the stored id and the inherited field b to endAdUnitExposure on zzz.zzc(service).
 */
package ads.slots;

import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzz;

public final class EndExposureTask extends zzz.b {
    private final zzz service;
    private final String adUnitId;

    public EndExposureTask(zzz service, String adUnitId) {
        service.super();
        this.service = service;
        this.adUnitId = adUnitId;
    }

    @Override
    public final void a() throws RemoteException {
        zzz.zzc(this.service).endAdUnitExposure(this.adUnitId, this.b);
    }
}
