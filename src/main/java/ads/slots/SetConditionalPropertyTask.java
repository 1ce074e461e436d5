/*
 * Sets one conditional user property. a() passes the extras bundle as given, plus the inherited
 * field a, to setConditionalUserProperty on zzz.zzc(service).
 */
package ads.slots;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzz;

public final class SetConditionalPropertyTask extends zzz.b {
    private final zzz service;
    private final Bundle bundle;

    public SetConditionalPropertyTask(zzz service, Bundle extras) {
        service.super();
        this.service = service;
        this.bundle = extras;
    }

    @Override
    public final void a() throws RemoteException {
        zzz.zzc(this.service).setConditionalUserProperty(this.bundle, this.a);
    }
}
