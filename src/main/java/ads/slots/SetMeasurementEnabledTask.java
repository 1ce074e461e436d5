package ads.slots;

import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzz;

public final class SetMeasurementEnabledTask extends zzz.b {
    private final zzz service;
    private final boolean enabled;

    public SetMeasurementEnabledTask(zzz large, boolean enabled2) {
        large.super();
        this.service = large;
        this.enabled = enabled2;
    }

    @Override
    public final void a() throws RemoteException {
        zzz.zzc(this.service).setMeasurementEnabled(this.enabled, this.a);
    }
}
