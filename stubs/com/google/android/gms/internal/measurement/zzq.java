// Stand-in for the measurement SDK's zzq: an event-listener proxy as the measurement service receives it.
package com.google.android.gms.internal.measurement;

public interface zzq {
}
