// Stand-in for the measurement SDK's zzgn: an on-event listener that zzz keeps registered.
package com.google.android.gms.measurement.internal;

public interface zzgn {
}
