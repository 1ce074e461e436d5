/*
 * Reports the current screen. a() wraps the activity with ObjectWrapper.wrap and passes it, with
 * the screen name, screen class and the inherited field a, to setCurrentScreen on
 * zzz.zzc(service).
 */
package ads.slots;

import android.app.Activity;
import android.os.RemoteException;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.measurement.zzz;

public final class SetCurrentScreenTask extends zzz.b {
    private final zzz service;
    private final Activity activity;
    private final String screenName;
    private final String screenClass;

    public SetCurrentScreenTask(zzz service, Activity activity, String screenName, String screenClass) {
        service.super();
        this.service = service;
        this.activity = activity;
        this.screenName = screenName;
        this.screenClass = screenClass;
    }

    @Override
    public final void a() throws RemoteException {
        // The activity is wrapped only when the call is made, so each run of a() builds a new
        // wrapper.
        zzz.zzc(this.service).setCurrentScreen(ObjectWrapper.wrap(this.activity), this.screenName, this.screenClass, this.a);
    }
}
