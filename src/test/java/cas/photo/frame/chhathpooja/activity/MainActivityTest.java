/*
 * Robolectric tests for the home screen MainActivity and for TrendingAppActivity, run against
 * AdsServer, whose apps JSON array the tests edit and whose received log they read. Volley
 * delivers responses from its own threads, so setUp counts requests that are queued but not yet
 * finished in pending, and settle waits for that count to reach zero while advancing the main
 * looper; launch builds an activity and then settles. Store, web and privacy addresses are checked
 * through the data string of the next started intent. The update dialog is steered by the first
 * app's version_code on the server and by the PrefsManager keys is_remind_me_later and
 * date_first_launch.
 */
package cas.photo.frame.chhathpooja.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.RequestQueue;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import ads.slots.PrefsManager;
import adsservice.AdsServer;
import cas.photo.frame.chhathpooja.MitUtils.AdsGridServiceUtils.AppController;
import cas.photo.frame.chhathpooja.MitUtils.AdsGridServiceUtils.TrendingAppActivity;
import cas.photo.frame.chhathpooja.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Prefix of the store address that the rate, update and promoted-app clicks open.
     */
    private static final String STORE = "market://details?id=";
    /**
     * Number of Volley requests queued but not yet finished; settle waits for it to fall to zero.
     */
    private final AtomicInteger pending = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        AdsServer.start();
        // The listener is attached to the shared AppController queue, so it counts requests from
        // any activity the test starts.
        AppController.getInstance().getRequestQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) pending.incrementAndGet();
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) pending.decrementAndGet();
        });
    }

    // Volley answers on its own threads: wait until every request is done and delivered on the main looper
    private void settle() throws InterruptedException {
        // Runs at least 3 rounds even when pending is already 0, since a request may not be queued
        // yet. It stops after 300 rounds, about 6 seconds of 20 ms sleeps, and each round moves
        // the main looper on by 100 ms.
        for (int i = 0; i < 300 && (i < 3 || pending.get() > 0); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // A final 200 ms lets responses posted after the last request finished reach the main
        // looper.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private <T extends Activity> T launch(Class<T> type) throws InterruptedException {
        T activity = Robolectric.buildActivity(type).setup().get();
        settle();
        return activity;
    }

    /**
     * Returns the data string of the intent started by clicking the view, for example the store or
     * privacy address.
     */
    private static String click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    private static String clickItem(Activity activity, GridView grid, int position) {
        // The position is passed as both position and row id.
        grid.performItemClick(grid.getChildAt(position), position, position);
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    private static void setOffline() {
        Context app = RuntimeEnvironment.getApplication();
        // With no active network info, the screens treat the device as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private static void setServerVersion(int versionCode) throws Exception {
        // The app reports version_code 4 in its check (see the launch test), so 5 here makes the
        // server newer and brings up the update dialog.
        AdsServer.apps.getJSONObject(0).put("version_code", versionCode);
    }

    private static AlertDialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null if no dialog was made or the latest one was dismissed, so tests can assert
        // that no dialog is showing.
        return dialog != null && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    // The dialog answers its buttons through the main looper
    private static void press(int button) {
        shownDialog().getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void launchLoadsInterstitialAndSendsVersionCheckWithoutDialogWhenCurrent() throws Exception {
        MainActivity activity = launch(MainActivity.class);
        // Both ad SDKs must be initialised with the app ids from string resources.
        assertEquals(activity.getString(R.string.STARTUP_ID), StartAppSDK.appId);
        assertEquals(activity.getString(R.string.APP_ID), MobileAds.appId);
        // interstitialAd is a private field, so it is read by reflection.
        assertTrue(((InterstitialAd) ReflectionHelpers.getField(activity, "interstitialAd")).isLoaded());
        // The server logs each request as path plus parameters; the check sends the package name
        // and version code 4.
        assertTrue(AdsServer.received.contains("/check_version_code {package_name=cas.photo.frame.chhathpooja, version_code=4}"));
        // With equal versions, no update dialog appears.
        assertNull(shownDialog());
    }

    @Test
    public void updateClearsRemindMeLaterAndOpensStore() throws Exception {
        setServerVersion(5);
        // Set beforehand so the test shows that Update clears it.
        PrefsManager.getInstance().putBoolean("is_remind_me_later", true);
        MainActivity activity = launch(MainActivity.class);
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(PrefsManager.getInstance().getBoolean("is_remind_me_later"));
        assertEquals(STORE + "cas.photo.frame.chhathpooja", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void remindMeLaterKeepsDialogAwayForSevenDays() throws Exception {
        setServerVersion(5);
        launch(MainActivity.class);
        // Remind-me-later stores the flag and stamps date_first_launch with the current time,
        // which is checked with a tolerance of one minute.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(PrefsManager.getInstance().getBoolean("is_remind_me_later"));
        assertEquals(System.currentTimeMillis(), PrefsManager.getInstance().getLong("date_first_launch", 0), 60_000);
        // Relaunching inside the week shows no dialog.
        launch(MainActivity.class);
        assertNull(shownDialog());
        // A week later
        PrefsManager.getInstance().putLong("date_first_launch", System.currentTimeMillis() - Duration.ofDays(7).toMillis());
        // With the stamp moved seven days back, the dialog appears again.
        launch(MainActivity.class);
        assertTrue(shownDialog().isShowing());
        // Update, then remind me later again in the same run: the new date is stored
        press(DialogInterface.BUTTON_POSITIVE);
        launch(MainActivity.class);
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(PrefsManager.getInstance().getBoolean("is_remind_me_later"));
        assertEquals(System.currentTimeMillis(), PrefsManager.getInstance().getLong("date_first_launch", 0), 60_000);
    }

    @Test
    public void updateReplyAfterTheHomeScreenClosedShowsNoDialog() throws Exception {
        setServerVersion(5);
        // The activity is destroyed before the version reply arrives; settle then delivers the
        // reply, and no dialog may be shown for the closed screen.
        Robolectric.buildActivity(MainActivity.class).create().destroy();
        settle();
        assertNull(shownDialog());
    }

    @Test
    public void promotedAppsInHomeGridAndExitDialogOpenTheStore() throws Exception {
        MainActivity activity = launch(MainActivity.class);
        GridView grid = activity.findViewById(R.id.ads_gridview);
        assertEquals(View.VISIBLE, grid.getVisibility());
        // The grid shows the three apps the server returned, with the first one's name.
        assertEquals(3, grid.getCount());
        assertEquals("Diwali Photo Frame", grid.getItemAtPosition(0).toString());
        Bitmap icon = ((BitmapDrawable) ((ImageView) grid.getChildAt(0).findViewById(R.id.ads_icon)).getDrawable()).getBitmap();
        // The icon comes from the server's image, checked by the ARGB value of one pixel.
        assertEquals(0xFFE65100, icon.getPixel(1, 1));
        // Store links for promoted apps carry the package id followed by more parameters after
        // '&'.
        assertTrue(clickItem(activity, grid, 1).startsWith(STORE + "cas.photo.frame.holi&"));

        activity.findViewById(R.id.btn_exit).performClick();
        // The exit dialog's grid is read only after the main looper has advanced 200 ms.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        GridView dialogGrid = ShadowDialog.getLatestDialog().findViewById(R.id.ads_gridview);
        assertEquals(3, dialogGrid.getCount());
        assertTrue(clickItem(activity, dialogGrid, 2).startsWith(STORE + "cas.photo.frame.navratri&"));
    }

    @Test
    public void exitDialogOfflineWithoutAppsNoStaysYesFinishes() throws Exception {
        MainActivity activity = launch(MainActivity.class);
        // Going offline after launch means the exit dialog hides its app grid.
        setOffline();
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.ads_gridview).getVisibility());
        dialog.findViewById(R.id.btn_no_backadsdialog).performClick();
        // No closes only the dialog, and the activity keeps running.
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes_backadsdialog).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareRateMoreAppsAndPrivacySendTheirIntents() throws Exception {
        MainActivity activity = launch(MainActivity.class);
        activity.findViewById(R.id.btn_share).performClick();
        // Sharing goes through a chooser, so the ACTION_SEND intent is read from EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=cas.photo.frame.chhathpooja"));
        assertEquals(STORE + "cas.photo.frame.chhathpooja", click(activity, R.id.btn_rateUs));
        assertEquals("market://search?q=pub:CAS%20Photo%20Frame", click(activity, R.id.btn_moreApp));
        String privacy = activity.getString(R.string.privacy_url);
        assertEquals(privacy, click(activity, R.id.btn_privacy_policy));
        // Both privacy buttons open the same address from resources.
        assertEquals(privacy, click(activity, R.id.privacy));
    }

    @Test
    public void storeFallsBackToWebAddressWithoutStoreApp() throws Exception {
        MainActivity activity = launch(MainActivity.class);
        // With checkActivities on, starting an intent that no activity handles throws, so the
        // market: address cannot open and the app must use the https address. The registered
        // browser is the only handler for https.
        shadowOf(activity.getApplication()).checkActivities(true);
        ComponentName browser = new ComponentName("com.example.browser", "Browser");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, filter);
        assertEquals("https://play.google.com/store/apps/details?id=cas.photo.frame.chhathpooja", click(activity, R.id.btn_rateUs));
    }

    @Test
    public void trendingAppsGridOpensStoreAndBackCloses() throws Exception {
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.btn_trendingApp).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The trending screen is built from the intent the home button started, so it gets the
        // same extras.
        TrendingAppActivity activity = Robolectric.buildActivity(TrendingAppActivity.class, intent).setup().get();
        settle();
        assertEquals(View.GONE, activity.findViewById(R.id.no_internet_layout).getVisibility());
        GridView grid = activity.findViewById(R.id.ads_gridview);
        assertEquals(3, grid.getCount());
        assertTrue(clickItem(activity, grid, 0).startsWith(STORE + "cas.photo.frame.diwali&"));
        activity.findViewById(R.id.btn_Adsback).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void trendingAppsShowsNoInternetLayoutOffline() throws Exception {
        // Offline is set before launch, so the trending screen shows its no-internet layout.
        setOffline();
        TrendingAppActivity activity = launch(TrendingAppActivity.class);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_internet_layout).getVisibility());
    }
}
