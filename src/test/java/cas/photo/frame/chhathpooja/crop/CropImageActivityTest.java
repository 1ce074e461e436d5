/*
 * Robolectric test of the crop screen's pinch zoom. It writes a 200 by 100 picture, red in the
 * left half and blue in the right. It starts the crop request from a plain caller activity, then
 * launches CropImageActivity with the intent that was captured. Two fingers that close from 160 px
 * to 80 px apart about the view's centre shrink the crop window. Pressing crop must give a picture
 * half the size, cut from the centre.
 */
package cas.photo.frame.chhathpooja.crop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Arrays;

import cas.photo.frame.chhathpooja.R;

@RunWith(RobolectricTestRunner.class)
public class CropImageActivityTest {

    /**
     * Builds a two-pointer event with pointers 0 and 1 level with the view's centre, at spread px
     * to its left and right.
     */
    private static void touch(View view, int action, float spread) {
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        for (int i = 0; i < 2; i++) {
            ids[i].id = i;
            at[i].x = view.getWidth() / 2f + (i == 0 ? -spread : spread);
            at[i].y = view.getHeight() / 2f;
        }
        // Arguments after the coords: meta and button state 0, x and y precision 1, and device,
        // edge flags, source and flags 0.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void pinchingShrinksTheWindowAroundItsCentre() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.png");
        int[] pixels = new int[200 * 100];
        // Column i % 200 below 100 is red, so the colour boundary lies between source columns 99
        // and 100.
        for (int i = 0; i < pixels.length; i++) pixels[i] = i % 200 < 100 ? Color.RED : Color.BLUE;
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(pixels, 200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CropImage.activity(Uri.fromFile(file)).setGuidelines(CropImageView.Guidelines.ON).setMultiTouchEnabled(true).start(caller);
        Intent request = shadowOf(caller).getNextStartedActivityForResult().intent;
        CropImageActivity screen = Robolectric.buildActivity(CropImageActivity.class, request).setup().get();
        View view = screen.findViewById(R.id.crop_image_view);
        // The first finger goes down at centre minus 80, where touch puts pointer 0 with spread
        // 80.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, view.getWidth() / 2f - 80, view.getHeight() / 2f, 0));
        // Pointer index 1 is shifted into the action so the second finger is seen as going down.
        touch(view, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 80);
        // Spread 80 to 40 halves the finger span from 160 px to 80 px.
        touch(view, MotionEvent.ACTION_MOVE, 40);
        touch(view, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 40);
        screen.findViewById(R.id.crop_button).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Half the width and height, centred: the picture's part from (50, 25) to (150, 75)
        Uri cropped = CropImage.getActivityResult(shadowOf(screen).getResultIntent()).getUri();
        Bitmap b = BitmapFactory.decodeFile(cropped.getPath());
        assertEquals(Arrays.asList(100, 50), Arrays.asList(b.getWidth(), b.getHeight()));
        // With the crop starting at source x 50, source columns 99 and 100 become crop columns 49
        // and 50, so red must end exactly there.
        assertEquals(Arrays.asList(Color.RED, Color.BLUE), Arrays.asList(b.getPixel(49, 25), b.getPixel(50, 25)));
    }
}
