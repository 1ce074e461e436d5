/*
 * Switches data collection on or off by passing the stored boolean to setDataCollectionEnabled on
 * zzz.zzc(service). No inherited field is sent with it.
 */
package ads.slots;

import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzz;

public final class SetDataCollectionTask extends zzz.b {
    private final zzz service;
    private final boolean enabled;

    public SetDataCollectionTask(zzz service, boolean enabled) {
        service.super();
        this.service = service;
        this.enabled = enabled;
    }

    @Override
    public final void a() throws RemoteException {
        zzz.zzc(this.service).setDataCollectionEnabled(this.enabled);
    }
}
