/*
 * Deletes the content item at the given Uri through the ContentResolver, with no extra selection.
 */
package ads.slots;

import android.content.Context;
import android.net.Uri;

public class MediaUtils {

    public static void deleteUri(Context context, Uri uri) {
        context.getContentResolver().delete(uri, null, null);
    }
}
