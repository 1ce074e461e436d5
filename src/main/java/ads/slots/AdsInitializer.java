/*
 * Defers calling initialize with the stored context on the object from zzuv.zzon() until call()
 * runs, then returns null.
 */
package ads.slots;

import android.content.Context;

import com.google.android.gms.internal.ads.zzuv;

import java.util.concurrent.Callable;

public final class AdsInitializer implements Callable {

    private final Context context;

    public AdsInitializer(Context context) {
        this.context = context;
    }

    @Override
    public final Object call() throws Exception {
        zzuv.zzon().initialize(this.context);
        return null;
    }
}
