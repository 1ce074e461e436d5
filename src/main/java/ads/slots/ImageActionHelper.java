/*
 * Saves a finished bitmap as a PNG into a folder under external storage, or sets it as the
 * wallpaper, and reports the outcome with a toast. Any other action string does nothing. An
 * IOException from either path ends in a generic error toast.
 */
package ads.slots;

import android.app.Activity;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import cas.photo.frame.chhathpooja.R;

// Actions on the finished picture: "1" saves it into the app's folder, "3" sets it as the wallpaper
public class ImageActionHelper {
    private final Activity activity;
    private final String folderName;

    public ImageActionHelper(Activity activity, String folderName, String shareText) {
        this.activity = activity;
        this.folderName = folderName;
    }

    public void runAction(Bitmap bitmap, String action) {
        try {
            if (action.equals("1")) {
                File folder = new File(Environment.getExternalStorageDirectory(), folderName);
                folder.mkdirs();
                // createTempFile puts a random part between the prefix and the suffix, so each
                // save gets a new name and never overwrites an earlier picture.
                File file = File.createTempFile("Photo_", ".png", folder);
                try (FileOutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                // The scan adds the new file to the media store, so gallery apps can list it.
                MediaScannerConnection.scanFile(activity, new String[]{file.getAbsolutePath()}, new String[]{"image/png"}, null);
                ToastUtils.show(activity, "Image saved to " + folderName);
            } else if (action.equals("3")) {
                WallpaperManager.getInstance(activity).setBitmap(bitmap);
                ToastUtils.show(activity, "Wallpaper set successfully");
            }
        } catch (IOException e) {
            ToastUtils.show(activity, R.string.error_went_wrong);
        }
    }
}
