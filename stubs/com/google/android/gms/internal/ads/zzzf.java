// Stand-in for the ads SDK's zzzf: the callback an event handler answers a failed event on.
package com.google.android.gms.internal.ads;

public interface zzzf {
    void onFailure(int errorCode);
}
