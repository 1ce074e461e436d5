/*
 * Undoes the work of RegisterListenerTask. a() finds the first (listener, proxy) pair in the list
 * from zzz.zzd(service) whose first element equals the listener, unregisters its proxy remotely,
 * then removes the pair. With no match, it logs a warning under the tag from zzz.zzb and changes
 * nothing.
 */
package ads.slots;

import android.os.RemoteException;
import android.util.Log;
import android.util.Pair;

import com.google.android.gms.internal.measurement.zzq;
import com.google.android.gms.internal.measurement.zzz;
import com.google.android.gms.measurement.internal.zzgn;

public final class UnregisterListenerTask extends zzz.b {
    private final zzz service;
    private final zzgn listener;

    public UnregisterListenerTask(zzz service, zzgn listener) {
        service.super();
        this.service = service;
        this.listener = listener;
    }

    @Override
    public final void a() throws RemoteException {
        Pair pair = null;
        for (int i = 0; i < zzz.zzd(this.service).size(); i++) {
            if (this.listener.equals(zzz.zzd(this.service).get(i).first)) {
                pair = zzz.zzd(this.service).get(i);
                // Only the first equal entry is taken, which matches the register task's refusal
                // to add an equal listener twice.
                break;
            }
        }
        if (pair == null) {
            Log.w(zzz.zzb(this.service), "OnEventListener had not been registered.");
            return;
        }
        // The proxy stored at registration is what gets unregistered, because the remote side only
        // ever saw the proxy.
        zzz.zzc(this.service).unregisterOnMeasurementEventListener((zzq) pair.second);
        // Removal happens only after the remote call returns, so a RemoteException from that call
        // leaves the pair in the list.
        zzz.zzd(this.service).remove(pair);
    }
}
