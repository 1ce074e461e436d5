// Stand-in for the ads SDK's zzzj: a handler of SDK events.
package com.google.android.gms.internal.ads;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public abstract class zzzj {
    public abstract void zza(Bundle event, zzzf callback) throws RemoteException;

    public abstract void zzr(IObjectWrapper wrapper);
}
