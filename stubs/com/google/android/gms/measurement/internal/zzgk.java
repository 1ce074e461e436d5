// Stand-in for the measurement SDK's zzgk: an event interceptor handed to the measurement service.
package com.google.android.gms.measurement.internal;

public interface zzgk {
}
