// Stand-in for the measurement service behind zzz: keeps each call it receives (name, arguments); throws while failing.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class MeasurementService {
    public final List<List<Object>> calls = new ArrayList<>();
    public boolean failing;

    private void call(Object... nameAndArgs) throws RemoteException {
        if (failing) {
            throw new RemoteException();
        }
        calls.add(Arrays.asList(nameAndArgs));
    }

    public void beginAdUnitExposure(String adUnitId, long time) throws RemoteException { call("beginAdUnitExposure", adUnitId, time); }
    public void endAdUnitExposure(String adUnitId, long time) throws RemoteException { call("endAdUnitExposure", adUnitId, time); }
    public void clearConditionalUserProperty(String origin, String name, Bundle extras) throws RemoteException { call("clearConditionalUserProperty", origin, name, extras); }
    public void setConditionalUserProperty(Bundle extras, long time) throws RemoteException { call("setConditionalUserProperty", extras, time); }
    public void getConditionalUserProperties(String origin, String name, zzl callback) throws RemoteException { call("getConditionalUserProperties", origin, name, callback); }
    public void getUserProperties(String origin, String name, boolean internal, zzl callback) throws RemoteException { call("getUserProperties", origin, name, internal, callback); }
    public void getMaxUserProperties(String origin, zzl callback) throws RemoteException { call("getMaxUserProperties", origin, callback); }
    public void generateEventId(zzl callback) throws RemoteException { call("generateEventId", callback); }
    public void getGmpAppId(zzl callback) throws RemoteException { call("getGmpAppId", callback); }
    public void getAppInstanceId(zzl callback) throws RemoteException { call("getAppInstanceId", callback); }
    public void getCachedAppInstanceId(zzl callback) throws RemoteException { call("getCachedAppInstanceId", callback); }
    public void getCurrentScreenClass(zzl callback) throws RemoteException { call("getCurrentScreenClass", callback); }
    public void getCurrentScreenName(zzl callback) throws RemoteException { call("getCurrentScreenName", callback); }
    public void getTestFlag(zzl callback, int flag) throws RemoteException { call("getTestFlag", callback, flag); }
    public void performAction(Bundle action, zzl callback, long time) throws RemoteException { call("performAction", action, callback, time); }
    public void logEvent(String origin, String name, Bundle params, boolean internal, boolean immediate, long time) throws RemoteException { call("logEvent", origin, name, params, internal, immediate, time); }
    public void logHealthData(int code, String message, IObjectWrapper p1, IObjectWrapper p2, IObjectWrapper p3) throws RemoteException { call("logHealthData", code, message, p1, p2, p3); }
    public void registerOnMeasurementEventListener(zzq listener) throws RemoteException { call("registerOnMeasurementEventListener", listener); }
    public void unregisterOnMeasurementEventListener(zzq listener) throws RemoteException { call("unregisterOnMeasurementEventListener", listener); }
    public void setEventInterceptor(zzz.a interceptor) throws RemoteException { call("setEventInterceptor", interceptor); }
    public void resetAnalyticsData(long time) throws RemoteException { call("resetAnalyticsData", time); }
    public void setCurrentScreen(IObjectWrapper activity, String name, String screenClass, long time) throws RemoteException { call("setCurrentScreen", activity, name, screenClass, time); }
    public void setDataCollectionEnabled(boolean enabled) throws RemoteException { call("setDataCollectionEnabled", enabled); }
    public void setMeasurementEnabled(boolean enabled, long time) throws RemoteException { call("setMeasurementEnabled", enabled, time); }
    public void setMinimumSessionDuration(long duration) throws RemoteException { call("setMinimumSessionDuration", duration); }
    public void setSessionTimeoutDuration(long duration) throws RemoteException { call("setSessionTimeoutDuration", duration); }
    public void setUserId(String id, long time) throws RemoteException { call("setUserId", id, time); }
}
