/*
 * Requests a reset of analytics data by passing the inherited field a to resetAnalyticsData on
 * zzz.zzc(service).
 */
package ads.slots;

import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzz;

public final class ResetDataTask extends zzz.b {
    private final zzz service;

    public ResetDataTask(zzz service) {
        service.super();
        this.service = service;
    }

    @Override
    public final void a() throws RemoteException {
        zzz.zzc(this.service).resetAnalyticsData(this.a);
    }
}
