/*
 * Sets the user id. a() passes the stored string and the inherited field a to setUserId on
 * zzz.zzc(service).
 */
package ads.slots;

import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzz;

public final class SetUserIdTask extends zzz.b {
    private final zzz service;
    private final String userId;

    public SetUserIdTask(zzz service, String userId) {
        service.super();
        this.service = service;
        this.userId = userId;
    }

    @Override
    public final void a() throws RemoteException {
        zzz.zzc(this.service).setUserId(this.userId, this.a);
    }
}
