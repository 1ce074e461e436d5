// Stand-in for the measurement SDK's zzl: the callback that receives a call's result Bundle.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public interface zzl {
    void zzb(Bundle result);
}
