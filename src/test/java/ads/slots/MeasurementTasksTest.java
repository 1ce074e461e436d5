/*
 * Tests that each task class, run through zzz.zza, passes its arguments to the MeasurementService
 * returned by zzz.zzc. The service records every call as a list holding the method name followed
 * by its arguments. The service's failing flag covers the callback path, zzz.zzd exposes the
 * listener registrations, and log output is read from ShadowLog under the tag returned by zzz.zzb.
 * JUnit builds a new instance for each test, so every test starts with an empty zzz and call list.
 */
package ads.slots;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.os.Bundle;
import android.util.Pair;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.measurement.MeasurementService;
import com.google.android.gms.internal.measurement.zzl;
import com.google.android.gms.internal.measurement.zzz;
import com.google.android.gms.measurement.internal.zzgk;
import com.google.android.gms.measurement.internal.zzgn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MeasurementTasksTest {
    private final zzz z = new zzz();
    /**
     * Taken from z itself, so service.calls holds exactly the calls made by tasks run on z.
     */
    private final MeasurementService service = zzz.zzc(z);
    private final Bundle bundle = new Bundle();
    /**
     * A no-op callback that is only compared by identity inside the recorded argument lists.
     */
    private final zzl cb = result -> { };
    /**
     * Assigned inside check's argument list; Java evaluates arguments left to right, so t is
     * already the new task when its t.a or t.b appears as an expected argument.
     */
    private zzz.b t;

    /**
     * Runs the task, then compares only the latest recorded call, name first, with the varargs
     * turned into a list.
     */
    private void check(zzz.b task, Object... call) {
        z.zza(task);
        assertEquals(asList(call), service.calls.get(service.calls.size() - 1));
    }

    @Test
    public void tasksForwardTheirCallsArgumentsAndTimestamps() {
        check(t = new BeginExposureTask(z, "unit"), "beginAdUnitExposure", "unit", t.b);
        check(t = new EndExposureTask(z, "unit"), "endAdUnitExposure", "unit", t.b);
        check(new ClearConditionalPropertyTask(z, "app", "p", bundle), "clearConditionalUserProperty", "app", "p", bundle);
        check(t = new SetConditionalPropertyTask(z, bundle), "setConditionalUserProperty", bundle, t.a);
        check(new GetConditionalPropertiesTask(z, "app", "p", cb), "getConditionalUserProperties", "app", "p", cb);
        check(new GetUserPropertiesTask(z, "app", "p", true, cb), "getUserProperties", "app", "p", true, cb);
        check(new GetMaxUserPropertiesTask(z, "app", cb), "getMaxUserProperties", "app", cb);
        check(new GenerateEventIdTask(z, cb), "generateEventId", cb);
        check(new GetAppIdTask(z, cb), "getGmpAppId", cb);
        check(new GetAppInstanceIdTask(z, cb), "getAppInstanceId", cb);
        check(new GetCachedAppIdTask(z, cb), "getCachedAppInstanceId", cb);
        check(new GetScreenClassTask(z, cb), "getCurrentScreenClass", cb);
        check(new GetScreenNameTask(z, cb), "getCurrentScreenName", cb);
        check(new GetTestFlagTask(z, cb, 4), "getTestFlag", cb, 4);
        check(t = new PerformActionTask(z, bundle, cb), "performAction", bundle, cb, t.a);
        // Given 77L, the task records that value last; given null (next line), it records its own
        // a field in that slot instead.
        check(new LogEventTask(z, 77L, "app", "ev", bundle, true, false), "logEvent", "app", "ev", bundle, true, false, 77L);
        check(t = new LogEventTask(z, null, "app", "ev", bundle, false, true), "logEvent", "app", "ev", bundle, false, true, t.a);
        check(t = new ResetDataTask(z), "resetAnalyticsData", t.a);
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // The activity is expected in its ObjectWrapper.wrap form rather than passed directly.
        check(t = new SetCurrentScreenTask(z, activity, "Home", "Main"), "setCurrentScreen", ObjectWrapper.wrap(activity), "Home", "Main", t.a);
        check(new SetDataCollectionTask(z, true), "setDataCollectionEnabled", true);
        check(t = new SetMeasurementEnabledTask(z, false), "setMeasurementEnabled", false, t.a);
        check(new SetMinSessionTask(z, 10L), "setMinimumSessionDuration", 10L);
        check(new SetSessionTimeoutTask(z, 20L), "setSessionTimeoutDuration", 20L);
        check(t = new SetUserIdTask(z, "user"), "setUserId", "user", t.a);
        // The interceptor is not recorded directly; the call's second element is a zzz.a, and its
        // listener field must be this same object.
        zzgk interceptor = new zzgk() { };
        z.zza(new SetEventInterceptorTask(z, interceptor));
        assertSame(interceptor, ((zzz.a) service.calls.get(service.calls.size() - 1).get(1)).listener);
    }

    @Test
    public void callbackTasksAnswerNullWhenTheCallFails() {
        // A one-element array lets the lambda write the result out.
        Bundle[] answer = new Bundle[1];
        zzl callback = result -> answer[0] = result;
        service.failing = true;
        for (zzz.b task : asList(new GenerateEventIdTask(z, callback), new GetAppIdTask(z, callback),
                new GetAppInstanceIdTask(z, callback), new GetCachedAppIdTask(z, callback),
                new GetConditionalPropertiesTask(z, "a", "p", callback), new GetMaxUserPropertiesTask(z, "a", callback),
                new GetScreenClassTask(z, callback), new GetScreenNameTask(z, callback), new GetTestFlagTask(z, callback, 1),
                new GetUserPropertiesTask(z, "a", "p", false, callback), new PerformActionTask(z, bundle, callback))) {
            // Preset to a non-null bundle before each run, so a task that never calls back fails
            // assertNull; the task's class name becomes the failure message.
            answer[0] = bundle;
            z.zza(task);
            assertNull(task.getClass().getSimpleName(), answer[0]);
        }
        // Run after all the failing calls above, and the call list must still be empty, so nothing
        // is recorded while failing is set.
        z.zza(new SetUserIdTask(z, "user"));
        assertEquals(0, service.calls.size());
    }

    @Test
    public void healthDataKeepsCodeFiveAndDropsTheLastTwoParams() {
        Object first = "p1";
        // LogHealthDataTask given true and 9 must record 5, and only the first parameter arrives
        // wrapped; the last two become wrapped nulls.
        check(new LogHealthDataTask(z, true, 9, "msg", first, "p2", "p3"), "logHealthData", 5, "msg",
                ObjectWrapper.wrap(first), ObjectWrapper.wrap(null), ObjectWrapper.wrap(null));
    }

    @Test
    public void listenersRegisterOnceAndUnregisterOnlyWhenKnown() {
        zzgn listener = new zzgn() { };
        // The same list object is checked after each task, so its size shows registrations and
        // removals as they happen.
        List<Pair<zzgn, zzz.d>> listeners = zzz.zzd(z);
        z.zza(new RegisterListenerTask(z, listener));
        // Registering wraps the listener in a zzz.d, and that zzz.d, not the listener, is what the
        // service receives.
        zzz.d proxy = listeners.get(0).second;
        assertSame(listener, proxy.listener);
        assertEquals(asList(asList("registerOnMeasurementEventListener", proxy)), service.calls);
        // Registering the same listener again adds no entry and makes no service call.
        // Unregistering removes the pair and passes the same zzz.d, and a second unregister makes
        // no call.
        z.zza(new RegisterListenerTask(z, listener));
        assertEquals(1, listeners.size());
        assertEquals(1, service.calls.size());
        z.zza(new UnregisterListenerTask(z, listener));
        assertEquals(0, listeners.size());
        assertEquals(asList("unregisterOnMeasurementEventListener", proxy), service.calls.get(1));
        z.zza(new UnregisterListenerTask(z, listener));
        assertEquals(2, service.calls.size());
        // The two log messages come from the duplicate register and the unknown unregister, in
        // that order.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(zzz.zzb(z));
        assertEquals("OnEventListener already registered.", logs.get(0).msg);
        assertEquals("OnEventListener had not been registered.", logs.get(1).msg);
    }
}
