package cas.photo.frame.chhathpooja.MitUtils.AdsGridServiceUtils;

import android.app.Application;
import android.text.TextUtils;

import ads.slots.BitmapCache;
import ads.slots.AppContextHolder;
import ads.slots.HttpRequest;
import ads.slots.HttpRequestQueue;
import ads.slots.NetworkImageLoader;
import ads.slots.HttpQueueFactory;

public class AppController extends Application {
    public static final String TAG = "AppController";
    private static AppController instance;

    private HttpRequestQueue requestQueue;
    private NetworkImageLoader imageLoader;

    public static synchronized AppController getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppContextHolder.getInstance().init(instance);
    }

    public HttpRequestQueue getRequestQueue() {
        if (this.requestQueue == null) {
            this.requestQueue = HttpQueueFactory.newRequestQueue(getApplicationContext());
        }
        return this.requestQueue;
    }

    public NetworkImageLoader getImageLoader() {
        getRequestQueue();
        if (this.imageLoader == null) {
            this.imageLoader = new NetworkImageLoader(this.requestQueue, new BitmapCache());
        }
        return this.imageLoader;
    }

    public <T> void addToRequestQueue(HttpRequest<T> request, String str) {
        if (TextUtils.isEmpty(str)) {
            str = TAG;
        }
        request.setTag((Object) str);
        getRequestQueue().add(request);
    }

    public <T> void addToRequestQueue(HttpRequest<T> request) {
        request.setTag((Object) TAG);
        getRequestQueue().add(request);
    }

    public void cancelPendingRequests(Object obj) {
        HttpRequestQueue queue = this.requestQueue;
        if (queue != null) {
            queue.cancelAll(obj);
        }
    }
}
