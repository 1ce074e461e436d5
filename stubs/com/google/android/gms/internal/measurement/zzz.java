// Stand-in for the measurement SDK's zzz: runs tasks against its measurement service and keeps its event listeners.
package com.google.android.gms.internal.measurement;

import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Pair;

import com.google.android.gms.measurement.internal.zzgk;
import com.google.android.gms.measurement.internal.zzgn;

import java.util.ArrayList;
import java.util.List;

public final class zzz {
    private final String tag = "FA";
    private final MeasurementService service = new MeasurementService();
    private final List<Pair<zzgn, d>> listeners = new ArrayList<>();

    public static String zzb(zzz z) {
        return z.tag;
    }

    public static MeasurementService zzc(zzz z) {
        return z.service;
    }

    public static List<Pair<zzgn, d>> zzd(zzz z) {
        return z.listeners;
    }

    // Runs the task now; b() is its answer to a failed call.
    public void zza(b task) {
        // The task runs at once on the caller's thread, whereas the SDK's zzz hands it to its own
        // executor; any exception from a() goes straight to b() here.
        try {
            task.a();
        } catch (Exception e) {
            task.b();
        }
    }

    public abstract class b {
        public final long a = System.currentTimeMillis();
        public final long b = SystemClock.elapsedRealtime();

        public b() {
        }

        public b(boolean ignored) {
        }

        public abstract void a() throws RemoteException;

        public void b() {
        }
    }

    public static final class a {
        public final zzgk listener;

        public a(zzgk listener) {
            this.listener = listener;
        }
    }

    public static final class d implements zzq {
        public final zzgn listener;

        public d(zzgn listener) {
            this.listener = listener;
        }
    }
}
