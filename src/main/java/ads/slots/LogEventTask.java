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

    public LogEventTask(zzz large, Long timestamp2, String origin2, String name2, Bundle params2, boolean internalOnly2, boolean immediate2) {
        large.super();
        this.service = large;
        this.timestamp = timestamp2;
        this.origin = origin2;
        this.name = name2;
        this.params = params2;
        this.internalOnly = internalOnly2;
        this.immediate = immediate2;
    }

    @Override
    public final void a() throws RemoteException {
        long timestamp;
        if (this.timestamp == null) {
            timestamp = this.a;
        } else {
            timestamp = this.timestamp.longValue();
        }
        zzz.zzc(this.service).logEvent(this.origin, this.name, this.params, this.internalOnly, this.immediate, timestamp);
    }
}
