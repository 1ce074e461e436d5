/*
 * Queries conditional user properties for an origin and a name. a() passes both strings and then
 * the callback, in that order, to getConditionalUserProperties on zzz.zzc(service). b() instead
 * hands the callback null through zzb, so on that path no remote result reaches it.
 */
package ads.slots;

import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzl;
import com.google.android.gms.internal.measurement.zzz;

public final class GetConditionalPropertiesTask extends zzz.b {
    private final zzz service;
    private final String origin;
    private final String name;
    private final zzl callback;

    public GetConditionalPropertiesTask(zzz service, String origin, String name, zzl callback) {
        service.super();
        this.service = service;
        this.origin = origin;
        this.name = name;
        this.callback = callback;
    }

    @Override
    public final void a() throws RemoteException {
        zzz.zzc(this.service).getConditionalUserProperties(this.origin, this.name, this.callback);
    }

    @Override
    public final void b() {
        this.callback.zzb(null);
    }
}
