package ads.slots;

import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzl;
import com.google.android.gms.internal.measurement.zzz;

public final class GetUserPropertiesTask extends zzz.b {
    private final zzz service;
    private final String origin;
    private final String name;
    private final boolean includeInternal;
    private final zzl callback;

    public GetUserPropertiesTask(zzz large, String origin, String name, boolean includeInternal2, zzl callback2) {
        large.super();
        this.service = large;
        this.origin = origin;
        this.name = name;
        this.includeInternal = includeInternal2;
        this.callback = callback2;
    }

    @Override
    public final void a() throws RemoteException {
        zzz.zzc(this.service).getUserProperties(this.origin, this.name, this.includeInternal, this.callback);
    }

    @Override
    public final void b() {
        this.callback.zzb(null);
    }
}
