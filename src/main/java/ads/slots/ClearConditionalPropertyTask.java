/*
 * Forwards a request to clear a conditional user property. The constructor captures origin, name
 * and extras, and a() later passes them unchanged, in that order, to clearConditionalUserProperty
 * on zzz.zzc(service).
 */
package ads.slots;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzz;

public final class ClearConditionalPropertyTask extends zzz.b {
    private final zzz service;
    private final String origin;
    private final String name;
    private final Bundle bundle;

    public ClearConditionalPropertyTask(zzz service, String origin, String name, Bundle extras) {
        // The qualified super call makes service the enclosing instance of the inner class zzz.b,
        // which binds this task to that zzz.
        service.super();
        this.service = service;
        this.origin = origin;
        this.name = name;
        this.bundle = extras;
    }

    @Override
    public final void a() throws RemoteException {
        zzz.zzc(this.service).clearConditionalUserProperty(this.origin, this.name, this.bundle);
    }
}
