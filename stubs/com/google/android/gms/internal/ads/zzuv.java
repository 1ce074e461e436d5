// Stand-in for the ads SDK's zzuv: the Mobile Ads singleton; initialize keeps the context it was given.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class zzuv {
    private static final zzuv instance = new zzuv();
    public Context context;

    public static zzuv zzon() {
        return instance;
    }

    public void initialize(Context context) {
        this.context = context;
    }
}
