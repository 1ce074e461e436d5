/*
 * Decodes the whole picture behind the intent's Uri and finishes at once with the error code if
 * that fails. Otherwise it configures the crop view from the launch extras and waits for the
 * button. saveCrop writes the cropped bitmap as a PNG into a new temporary file in the cache
 * directory. It returns that file's Uri as the result, or the error code if writing fails.
 */
package cas.photo.frame.chhathpooja.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import cas.photo.frame.chhathpooja.R;

// The crop screen: shows the picture of the intent's Uri and returns the cropped part as a file in the cache
public class CropImageActivity extends Activity {

    private CropImageView cropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bitmap bitmap = null;
        // Any failure to open or read the stream is caught, and bitmap stays null.
        try (InputStream in = getContentResolver().openInputStream(getIntent().getData())) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // decodeStream also gives null for data it cannot decode, so both cases end here with no
        // result intent.
        if (bitmap == null) {
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE);
            finish();
            return;
        }
        setContentView(R.layout.crop_image_activity);
        cropView = findViewById(R.id.crop_image_view);
        cropView.setImageBitmap(bitmap);
        // Without the extra this passes null.
        cropView.setGuidelines((CropImageView.Guidelines) getIntent().getSerializableExtra(CropImage.EXTRA_GUIDELINES));
        // Multi-touch stays off unless the launcher turned it on.
        cropView.setMultiTouchEnabled(getIntent().getBooleanExtra(CropImage.EXTRA_MULTI_TOUCH, false));
        findViewById(R.id.crop_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCrop();
            }
        });
    }

    private void saveCrop() {
        try {
            // Each crop gets a new unique name in the cache directory, so earlier results are not
            // overwritten.
            File file = File.createTempFile("cropped", ".png", getCacheDir());
            try (OutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value 100 has no effect.
                cropView.getCroppedImage().compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // CropImage.getActivityResult reads this Uri back through getData.
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        } catch (IOException e) {
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE);
        }
        // Runs on both success and failure, so the caller always receives a result.
        finish();
    }
}
