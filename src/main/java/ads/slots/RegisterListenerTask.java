/*
 * Registers an event listener at most once. a() scans the list shared through zzz.zzd(service) for
 * a pair whose first element equals the listener. Only if none is found does it build a zzz.d
 * proxy, record the (listener, proxy) pair and register the proxy remotely. UnregisterListenerTask
 * relies on these pairs to find the proxy again.
 */
package ads.slots;

import android.os.RemoteException;
import android.util.Log;
import android.util.Pair;

import com.google.android.gms.internal.measurement.zzz;
import com.google.android.gms.measurement.internal.zzgn;

public final class RegisterListenerTask extends zzz.b {
    private final zzz service;
    private final zzgn listener;

    public RegisterListenerTask(zzz service, zzgn listener) {
        service.super();
        this.service = service;
        this.listener = listener;
    }

    @Override
    public final void a() throws RemoteException {
        for (int i = 0; i < zzz.zzd(this.service).size(); i++) {
            // The match uses the listener's equals, so two listeners that compare equal count as
            // duplicates. The second one only logs a warning under the tag from zzz.zzb.
            if (this.listener.equals(zzz.zzd(this.service).get(i).first)) {
                Log.w(zzz.zzb(this.service), "OnEventListener already registered.");
                return;
            }
        }
        zzz.d proxy = new zzz.d(this.listener);
        // The remote side receives the proxy, not the listener, so this pair is the only link from
        // a listener back to its proxy.
        zzz.zzd(this.service).add(new Pair<>(this.listener, proxy));
        zzz.zzc(this.service).registerOnMeasurementEventListener(proxy);
    }
}
