/*
 * Reads user properties for an origin and a name. a() forwards origin, name, the includeInternal
 * boolean and the callback, in that order, to getUserProperties on zzz.zzc(service). b() instead
 * answers the callback with null through zzb, so the callback receives null rather than any remote
 * result on that path.
 */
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

    public GetUserPropertiesTask(zzz service, String origin, String name, boolean includeInternal, zzl callback) {
        service.super();
        this.service = service;
        this.origin = origin;
        this.name = name;
        this.includeInternal = includeInternal;
        this.callback = callback;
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
