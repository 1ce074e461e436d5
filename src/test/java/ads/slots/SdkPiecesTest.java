/*
 * Checks small SDK pieces one at a time. Flag types must read a bundle, JSON and shared
 * preferences, falling back to their default when the key is absent. Mergers must join, pick or
 * fall back. The consent adapter and NullEventCallback must pass results on, and the initializers
 * must start their SDKs. Finally, BitslicePermutation must change a seeded zzcj in the same way
 * for equal seeds while leaving both byte arrays as they were.
 */
package ads.slots;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.android.gms.ads.consent.ConsentSdkUtil;
import com.google.android.gms.internal.ads.zzcj;
import com.google.android.gms.internal.ads.zzuv;
import com.google.android.gms.internal.ads.zzyp;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class SdkPiecesTest {
    /**
     * Bundle overrides are stored under this prefix plus the flag's name, while JSON uses
     * flag.getKey().
     */
    private static final String PREFIX = "com.google.android.gms.ads.flag.";
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Each source must give def when the key is absent and other when it is present. The
     * preferences value is written through the flag's own editor method and committed, which
     * writes synchronously, so the read that follows sees it.
     */
    private void checkFlag(zzyp flag, Object def, Object other, Bundle override) throws Exception {
        assertEquals(def, flag.zza(new Bundle()));
        assertEquals(other, flag.zza(override));
        assertEquals(def, flag.zza(new JSONObject()));
        assertEquals(other, flag.zza(new JSONObject().put(flag.getKey(), other)));
        SharedPreferences prefs = app.getSharedPreferences("flags", 0);
        assertEquals(def, flag.zza(prefs));
        SharedPreferences.Editor editor = prefs.edit();
        flag.zza(editor, other);
        editor.commit();
        assertEquals(other, flag.zza(prefs));
    }

    @Test
    public void flagsReadOverridesJsonAndPrefsWithTheirDefault() throws Exception {
        Bundle b = new Bundle();
        b.putInt(PREFIX + "int", 9);
        b.putFloat(PREFIX + "float", 2.5f);
        b.putString(PREFIX + "str", "on");
        checkFlag(new IntFlag(1, "int", 7), 7, 9, b);
        checkFlag(new FloatFlag(2, "float", 0.5f), 0.5f, 2.5f, b);
        checkFlag(new StringFlag(3, "str", "off"), "off", "on", b);
    }

    @Test
    public void mergersJoinPickAndFallBack() {
        StringListMerger list = new StringListMerger();
        // Empty items are dropped from the comma lists before joining: ",a,b," with "c," gives
        // "a,b,c"; an all-empty first list leaves just "c"; and a null second list returns the
        // first unchanged.
        assertEquals("a,b,c", list.zzi(",a,b,", "c,"));
        assertEquals("c", list.zzi(",,", "c"));
        assertEquals("a", list.zzi("a", null));
        FirstNonNullMerger first = new FirstNonNullMerger();
        assertEquals("a", first.zzi("a", "b"));
        assertEquals("b", first.zzi(null, "b"));
        // Returns the second value even when the first is non-null.
        assertEquals("b", new FallbackStringMerger().zzi("a", "b"));
    }

    @Test
    public void callbacksPassConsentOnAndNullHandlerFailsWithOne() throws Exception {
        List<Object> got = new ArrayList<>();
        ConsentCallbackAdapter adapter = new ConsentCallbackAdapter(new ConsentSdkUtil.ConsentInformationCallback() {
            public void onSuccess(String info) {
                got.add(info);
            }

            public void onFailure(int code) {
                got.add(code);
            }
        });
        adapter.onSuccess("granted");
        adapter.onFailure(3);
        // Given a bundle, NullEventCallback must report 1 to the handler; the adapter above passes
        // "granted" and 3 on unchanged, so the list ends as granted, 3, 1.
        new NullEventCallback(new PrivateToken()).zza(new Bundle(), got::add);
        assertEquals(asList("granted", 3, 1), got);
    }

    @Test
    public void initializersStartTheirSdks() throws Exception {
        Context context = new ContextWrapper(app);
        // Wrapping app in a ContextWrapper makes the identity check prove that the given context,
        // not the application, is the one stored in zzuv.zzon().context.
        assertNull(new AdsInitializer(context).call());
        assertSame(context, zzuv.zzon().context);
        assertTrue(StartAppFacade.initialize("app-id", app));
        assertTrue(StartAppFacade.isReady());
    }

    /**
     * Fills every public field of zzcj with longs from Random(42), so two calls build equal
     * states.
     */
    private static zzcj seeded() throws Exception {
        zzcj state = new zzcj();
        Random random = new Random(42);
        for (Field f : zzcj.class.getFields()) {
            f.setLong(state, random.nextLong());
        }
        return state;
    }

    /**
     * Field.get boxes each value, so two states can be compared as lists.
     */
    private static List<Object> values(zzcj state) throws Exception {
        List<Object> values = new ArrayList<>();
        for (Field f : zzcj.class.getFields()) {
            values.add(f.get(state));
        }
        return values;
    }

    @Test
    public void permutationUpdatesStateDeterministicallyAndLeavesArrays() throws Exception {
        zzcj one = seeded(), two = seeded();
        List<Object> before = values(one);
        byte[] in = {1, 2, 3}, out = new byte[3];
        // Both runs share in and out: in must come back unchanged and out must stay all zeros, so
        // the permutation shows only in the zzcj fields, which must match between equal seeds and
        // differ from before.
        new BitslicePermutation(one, new RoundParams()).permute(in, out);
        new BitslicePermutation(two, new RoundParams()).permute(in, out);
        assertEquals(values(one), values(two));
        assertFalse(before.equals(values(one)));
        assertArrayEquals(new byte[]{1, 2, 3}, in);
        assertArrayEquals(new byte[3], out);
    }
}
