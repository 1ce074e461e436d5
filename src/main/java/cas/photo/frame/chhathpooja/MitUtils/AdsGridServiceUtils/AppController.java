/*
 * Application subclass that exposes itself as a process-wide singleton and holds one shared Volley
 * request queue and image loader. onCreate stores the instance and passes it to an app-context
 * holder, so getInstance returns null until the framework has run onCreate. The queue is created
 * lazily, and the image loader is built on that same queue with a bitmap cache. Every queued
 * request carries a tag, so a group of requests can be cancelled together.
 */
package cas.photo.frame.chhathpooja.MitUtils.AdsGridServiceUtils;

import android.app.Application;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

import ads.slots.BitmapCache;
import ads.slots.AppContextHolder;

public class AppController extends Application {
    public static final String TAG = "AppController";
    private static AppController instance;

    private RequestQueue requestQueue;
    private ImageLoader imageLoader;

    public static synchronized AppController getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppContextHolder.getInstance().init(instance);
    }

    public RequestQueue getRequestQueue() {
        if (this.requestQueue == null) {
            this.requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return this.requestQueue;
    }

    public ImageLoader getImageLoader() {
        // Called for its side effect of making sure the queue field is set before the loader is
        // built on it.
        getRequestQueue();
        if (this.imageLoader == null) {
            this.imageLoader = new ImageLoader(this.requestQueue, new BitmapCache());
        }
        return this.imageLoader;
    }

    public <T> void addToRequestQueue(Request<T> request, String tag) {
        // A null or empty tag falls back to TAG, so such requests can still be cancelled with
        // cancelPendingRequests(TAG).
        if (TextUtils.isEmpty(tag)) {
            tag = TAG;
        }
        request.setTag(tag);
        getRequestQueue().add(request);
    }

    public <T> void addToRequestQueue(Request<T> request) {
        request.setTag(TAG);
        getRequestQueue().add(request);
    }

    public void cancelPendingRequests(Object tag) {
        // If no request was ever queued, the queue does not exist yet and there is nothing to
        // cancel.
        if (this.requestQueue != null) {
            this.requestQueue.cancelAll(tag);
        }
    }
}
