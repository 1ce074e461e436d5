/*
 * Calls getTestFlag on zzz.zzc(service), passing the callback and then the int flag. b() instead
 * gives the callback null through zzb. The int is forwarded exactly as given, with no range check
 * here.
 */
package ads.slots;

import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzl;
import com.google.android.gms.internal.measurement.zzz;

public final class GetTestFlagTask extends zzz.b {
    private final zzz service;
    private final zzl callback;
    private final int flag;

    public GetTestFlagTask(zzz service, zzl callback, int flag) {
        service.super();
        this.service = service;
        this.callback = callback;
        this.flag = flag;
    }

    @Override
    public final void a() throws RemoteException {
        zzz.zzc(this.service).getTestFlag(this.callback, this.flag);
    }

    @Override
    public final void b() {
        this.callback.zzb(null);
    }
}
