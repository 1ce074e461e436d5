package ads.slots;

import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzz;

public final class SetMinSessionTask extends zzz.b {
    private final zzz service;
    private final long duration;

    public SetMinSessionTask(zzz large, long duration2) {
        large.super();
        this.service = large;
        this.duration = duration2;
    }

    @Override
    public final void a() throws RemoteException {
        zzz.zzc(this.service).setMinimumSessionDuration(this.duration);
    }
}
