/*
 * Opens outside pages through ACTION_VIEW intents: the privacy policy, the developer's store
 * listing, this app's rating page or any package's store page.
 */
package ads.slots;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import cas.photo.frame.chhathpooja.R;

public class AppUtils {
    public static void openPrivacyPolicy(Activity activity) {
        view(activity, activity.getString(R.string.privacy_url));
    }

    public static void openMoreApps(Activity activity) {
        // Uri.encode escapes the developer name, spaces included, so it fits in the query; the
        // same query string serves both the store app and the web page.
        String query = "search?q=pub:" + Uri.encode(activity.getString(R.string.developer_name));
        openStore(activity, query, query);
    }

    public static void rateApp(Activity activity) {
        openPlayStore(activity, activity.getPackageName());
    }

    public static void openPlayStore(Activity activity, String packageName) {
        openStore(activity, "details?id=" + packageName, "apps/details?id=" + packageName);
    }

    // The store app when there is one, else the store's web address
    private static void openStore(Activity activity, String market, String web) {
        try {
            // startActivity throws ActivityNotFoundException when no installed app handles the
            // market scheme, and that sends the request to the web store address instead.
            view(activity, "market://" + market);
        } catch (ActivityNotFoundException e) {
            view(activity, "https://play.google.com/store/" + web);
        }
    }

    private static void view(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
