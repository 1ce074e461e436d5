package ads.slots;

import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzl;
import com.google.android.gms.internal.measurement.zzz;

public final class GetScreenClassTask extends zzz.b {
    private final zzz service;
    private final zzl callback;

    public GetScreenClassTask(zzz large, zzl callback2) {
        large.super();
        this.service = large;
        this.callback = callback2;
    }

    @Override
    public final void a() throws RemoteException {
        zzz.zzc(this.service).getCurrentScreenClass(this.callback);
    }

    @Override
    public final void b() {
        this.callback.zzb(null);
    }
}
