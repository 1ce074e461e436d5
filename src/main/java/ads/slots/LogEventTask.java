/*
 * Logs one event remotely. The constructor stores a timestamp, origin, name, params and two flags.
 * a() forwards origin, name, params, internalOnly, immediate and a resolved timestamp to logEvent
 * on zzz.zzc(service).
 */
package ads.slots;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzz;

public final class LogEventTask extends zzz.b {
    private final zzz service;
    private final Long timestamp;
    private final String origin;
    private final String name;
    private final Bundle params;
    private final boolean internalOnly;
    private final boolean immediate;

    public LogEventTask(zzz service, Long timestamp, String origin, String name, Bundle params, boolean internalOnly, boolean immediate) {
        service.super();
        this.service = service;
        this.timestamp = timestamp;
        this.origin = origin;
        this.name = name;
        this.params = params;
        this.internalOnly = internalOnly;
        this.immediate = immediate;
    }

    @Override
    public final void a() throws RemoteException {
        long timestamp;
        // A null timestamp falls back to the inherited field a, which is read when a() runs. For
        // example, passing 5000L sends 5000, while passing null sends whatever a holds at that
        // moment.
        if (this.timestamp == null) {
            timestamp = this.a;
        } else {
            timestamp = this.timestamp.longValue();
        }
        zzz.zzc(this.service).logEvent(this.origin, this.name, this.params, this.internalOnly, this.immediate, timestamp);
    }
}
