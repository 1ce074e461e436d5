/*
 * Caches decoded bitmaps by URL for Volley's ImageLoader and drops the least recently used first.
 */
package ads.slots;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

public class BitmapCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {
    public BitmapCache() {
        // The limit and sizeOf both count in KiB; with a 256 MiB heap the limit is 32768 KiB, and
        // a 500 by 500 ARGB_8888 bitmap counts as 976.
        super((int) (Runtime.getRuntime().maxMemory() / 8 / 1024));
    }

    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        return bitmap.getByteCount() / 1024;
    }

    @Override
    public Bitmap getBitmap(String url) {
        return get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }
}
