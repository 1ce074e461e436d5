// Stand-in for the core of StartApp's SDK (1.2.0) that StartAppFacade wraps: initialising needs no network and only keeps the app id and context.
package ads.slots;

import android.content.Context;

public final class SdkCore {
    private String appId;
    private Context context;

    public boolean initialize(String appId, Context context) {
        this.appId = appId;
        this.context = context;
        return true;
    }

    public boolean isReady() {
        return context != null;
    }
}
