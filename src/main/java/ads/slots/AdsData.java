/*
 * Fetches the apps the ads service promotes and hands them to the screen that asked. The static
 * fetch builds the request, turns the JSON array into App objects in response order and passes
 * them to a FetchListener. The constructor uses that to fill both public lists with the same apps
 * and then calls showGridAds on its context. A failed request is only logged, so the lists stay
 * empty and no callback runs.
 */
package ads.slots;

import android.content.Context;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import cas.photo.frame.chhathpooja.MitUtils.AdsGridServiceUtils.AppController;
import cas.photo.frame.chhathpooja.MitUtils.LoadMakSekure;

public class AdsData {
    /**
     * The Context given to the constructor must implement this interface, because the fetch
     * callback casts it; any other context throws ClassCastException when the apps arrive.
     */
    public interface Listener {
        void showGridAds();
    }

    // Hears the apps that the ads service promotes
    interface FetchListener {
        void onFetched(List<App> apps);
    }

    /**
     * Both lists receive the same App objects and stay empty until the response arrives.
     */
    public final List<App> gridAds = new ArrayList<>();
    public final List<App> dialogAds = new ArrayList<>();

    public AdsData(Context context) {
        fetch(context, new FetchListener() {
            @Override
            public void onFetched(List<App> apps) {
                gridAds.addAll(apps);
                dialogAds.addAll(apps);
                ((Listener) context).showGridAds();
            }
        });
    }

    // Asks the ads service for the apps it promotes to this app
    static void fetch(Context context, FetchListener done) {
        // The base address comes from LoadMakSekure.MitAdsService(), and the query names this
        // app's own package.
        String url = new LoadMakSekure(context).MitAdsService() + "apps?package_name=" + context.getPackageName();
        AppController.getInstance().addToRequestQueue(new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                List<App> apps = new ArrayList<>();
                for (int i = 0; i < response.length(); i++) {
                    JSONObject app = response.optJSONObject(i);
                    // optString yields an empty string for a missing key, so an App can have an
                    // empty name or icon address.
                    apps.add(new App(app.optString("package"), app.optString("name"), app.optString("icon")));
                }
                done.onFetched(apps);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("AdsData", "ads service: " + error);
            }
        }));
    }

    /**
     * Its fields are fixed once built, and getAppPackage and getPackageName return the same
     * package name.
     */
    public static class App {
        final String packageName;
        final String name;
        final String icon;

        App(String packageName, String name, String icon) {
            this.packageName = packageName;
            this.name = name;
            this.icon = icon;
        }

        public String getAppPackage() {
            return packageName;
        }

        public String getPackageName() {
            return packageName;
        }

        // The name the adapter's TextView shows
        @Override
        public String toString() {
            return name;
        }
    }
}
