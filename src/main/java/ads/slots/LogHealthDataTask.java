/*
 * Sends one health-data record. a() wraps three objects with ObjectWrapper.wrap and passes them,
 * after the event code and message, to logHealthData on zzz.zzc(service). Of the constructor's
 * arguments, only message and param1 reach the call.
 */
package ads.slots;

import android.os.RemoteException;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.measurement.zzz;

public final class LogHealthDataTask extends zzz.b {
    private final zzz service;
    private final Object param1;
    private final Object param2;
    private final Object param3;
    private final int eventCode;
    private final String message;

    public LogHealthDataTask(zzz service, boolean internalOnly, int eventCode, String message, Object param1, Object param2, Object param3) {
        // Unlike the other tasks, this one calls the zzz.b constructor that takes a boolean,
        // passing false.
        service.super(false);
        this.service = service;
        // Event code and the last two parameters are fixed; the passed values are ignored.
        this.eventCode = 5;
        this.message = message;
        this.param1 = param1;
        this.param2 = null;
        this.param3 = null;
    }

    @Override
    public final void a() throws RemoteException {
        // ObjectWrapper.wrap converts each object to the IObjectWrapper form that the remote
        // method takes.
        zzz.zzc(this.service).logHealthData(this.eventCode, this.message, ObjectWrapper.wrap(this.param1), ObjectWrapper.wrap(this.param2), ObjectWrapper.wrap(this.param3));
    }
}
