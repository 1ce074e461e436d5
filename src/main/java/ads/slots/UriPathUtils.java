package ads.slots;

import android.content.Context;

public class UriPathUtils {

    // The crop screen's result is a file, so its Uri path is already the file path
    public static String resolvePath(Context context, String path) {
        return path;
    }
}
