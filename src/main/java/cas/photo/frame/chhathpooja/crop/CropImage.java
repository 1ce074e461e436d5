/*
 * Builds the intent that opens CropImageActivity for a source Uri, with guideline and multi-touch
 * extras that the activity reads under the same keys. It starts the activity under request code
 * 203. The caller should check that code in onActivityResult and treat result code 204 as a
 * failure, then wrap the returned intent in ActivityResult to read the cropped file's Uri.
 */
package cas.photo.frame.chhathpooja.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class CropImage {

    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;
    static final String EXTRA_GUIDELINES = "guidelines";
    static final String EXTRA_MULTI_TOUCH = "multi_touch";

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    public static ActivityResult getActivityResult(Intent data) {
        // The crop screen sends no intent when it fails, so data is null and getUri returns null.
        return new ActivityResult(data == null ? null : data.getData());
    }

    public static class ActivityBuilder {
        private final Intent intent = new Intent();

        ActivityBuilder(Uri uri) {
            intent.setData(uri);
        }

        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            // The enum travels as a Serializable; if this is never called, the crop screen
            // receives null.
            intent.putExtra(EXTRA_GUIDELINES, guidelines);
            return this;
        }

        public ActivityBuilder setMultiTouchEnabled(boolean enabled) {
            intent.putExtra(EXTRA_MULTI_TOUCH, enabled);
            return this;
        }

        public void start(Activity activity) {
            // The class is set on the same intent that holds the source Uri and the extras.
            activity.startActivityForResult(intent.setClass(activity, CropImageActivity.class), CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    public static class ActivityResult {
        private final Uri uri;

        ActivityResult(Uri uri) {
            this.uri = uri;
        }

        public Uri getUri() {
            return uri;
        }
    }
}
