package ads.slots;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

public class BitmapLoader {

    // Decodes the picture file into a mutable bitmap, which the editor's effects change in place
    public static Bitmap load(Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = true;
        return BitmapFactory.decodeFile(uri.getPath(), options);
    }
}
