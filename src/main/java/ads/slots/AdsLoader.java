/*
 * Runs the same ads fetch as AdsData but keeps the apps in one list, then calls onAdsLoaded on the
 * activity once the list is filled; the activity must implement AdsLoader.Listener, or the cast
 * throws.
 */
package ads.slots;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class AdsLoader {
    public interface Listener {
        void onAdsLoaded();
    }

    public final List<AdsData.App> adsList = new ArrayList<>();

    public AdsLoader(Activity activity) {
        AdsData.fetch(activity, new AdsData.FetchListener() {
            @Override
            public void onFetched(List<AdsData.App> apps) {
                adsList.addAll(apps);
                ((Listener) activity).onAdsLoaded();
            }
        });
    }
}
