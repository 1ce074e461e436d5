/*
 * Keeps the application context in an eagerly created singleton. getContext returns null until
 * init has run, so init must come before anything, such as PrefsManager, reads it.
 */
package ads.slots;

import android.app.Application;
import android.content.Context;

public class AppContextHolder {
    private static final AppContextHolder instance = new AppContextHolder();
    private Context context;

    public static AppContextHolder getInstance() {
        return instance;
    }

    public void init(Application application) {
        context = application;
    }

    public Context getContext() {
        return context;
    }
}
