/*
 * Each test opens EditActivity with FINAL_URI pointing to a 200x200 PNG in one colour, then waits
 * until relative_edit has two children, with the first ShapeView at index 1. The tests drive the
 * editor through menu clicks, RecyclerView rows and synthetic touches, then check pixels in the
 * frame, in the ShapeView's background or in FinalActivity's image. After each action the helpers
 * run idle, which advances the main looper 100 ms so that posted work completes before the next
 * assertion. The tests also read EditorState.shapeItems, a static list that is shared across all
 * of them.
 */
package cas.photo.frame.chhathpooja.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import ads.slots.EditorState;
import cas.photo.frame.chhathpooja.R;
import cas.photo.frame.chhathpooja.ShapeUtils.ShapeView;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w720dp-h1280dp")
public class EditActivityTest {
    /**
     * PHOTO is the fill colour of every test picture; FRAME_2 is the colour expected at frame
     * pixels once the frame row at index 1 is chosen.
     */
    static final int PHOTO = Color.rgb(200, 100, 50), FRAME_2 = Color.rgb(200, 20, 60);
    ActivityController<EditActivity> controller;
    EditActivity activity;
    RelativeLayout edit;

    @Before
    public void openPhoto() throws Exception {
        // Must run before the activity is built, so FileProvider resolves this test's folders.
        forgetFileProviderRoots();
        // Both permissions are granted before the activity is built, so its startup already sees
        // them as held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // activity is still null here, so photo writes into the application's cache dir.
        Intent intent = new Intent().putExtra("FINAL_URI", photo("first.png").toString());
        controller = Robolectric.buildActivity(EditActivity.class, intent).setup();
        activity = controller.get();
        edit = activity.findViewById(R.id.relative_edit);
        // The ShapeView only appears after posted work runs, so the test polls instead of
        // asserting once.
        waitFor(() -> edit.getChildCount() == 2);
    }

    @After
    public void close() {
        controller.destroy();
    }

    @Test
    public void frameStripShowsFramesAndTapPutsThatFrameOnThePicture() {
        // Before any choice, the frame is rgb(255,140,0) at (5,5). After row 1 it is FRAME_2 there
        // and transparent at (150,150), so the frame is opaque at its border and clear inside.
        assertEquals(Color.rgb(255, 140, 0), frame().getPixel(5, 5));
        RecyclerView strip = open(R.id.btn_frameNAVMENU, R.id.recyclerViewFrame);
        assertEquals(3, strip.getAdapter().getItemCount());
        row(strip, 1).performClick();
        assertEquals(FRAME_2, frame().getPixel(5, 5));
        assertEquals(0, Color.alpha(frame().getPixel(150, 150)));
    }

    @Test
    public void photosOpenAsShapeViewsUpToThreeAndATapSelects() {
        assertTrue(edit.getChildAt(1) instanceof ShapeView);
        addPhoto();
        addPhoto();
        // The setup photo plus two added ones gives 4 children and 3 shapeItems; a fourth add is
        // refused with the toast.
        assertEquals(4, edit.getChildCount());
        assertEquals(3, EditorState.shapeItems.size());
        click(R.id.btn_addNAVMENU);
        assertEquals("Sorry, you can't add more than 3 photos", ShadowToast.getTextOfLatestToast());
        // Selecting child 2 is what allows the shape button to open layout_shape.
        edit.getChildAt(2).performClick();
        click(R.id.btn_shapeNAVMENU);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_shape).getVisibility());
    }

    @Test
    public void shapeViewMovesScalesRotatesFadesAndDeletes() {
        ShapeView view = (ShapeView) edit.getChildAt(1);
        // A drag from (250,250) to (350,310) moves the view by (100,60), and the margins follow.
        touch(view, 250, 250, 350, 310);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        assertEquals(100, params.leftMargin);
        assertEquals(60, params.topMargin);
        idle();
        touch(view.findViewById(R.id.sacle), 0, 0, 50, 0);
        // Dragging the scale handle 50px to the right gives a width of 600.
        assertEquals(600, view.getLayoutParams().width);
        idle();
        int[] origin = new int[2];
        edit.getLocationOnScreen(origin);
        // The centre is taken as left 50 plus half of the 600 width, and top 60 plus 250, from
        // edit's screen origin.
        int centerX = origin[0] + 50 + 300, centerY = origin[1] + 60 + 250;
        // The drag starts 100px right of the centre and ends 100px above it, a quarter turn that
        // must read 270 degrees.
        touch(view.findViewById(R.id.rotate), centerX + 100, centerY, centerX, centerY - 100);
        assertEquals(270f, view.getRotation(), 0.01f);

        view.findViewById(R.id.opacity).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_opacity_shape).getVisibility());
        ((SeekBar) activity.findViewById(R.id.seekbar_opacity_shape)).setProgress(100);
        // The seekbar progress is used directly as the background alpha: 100 gives 100.
        assertEquals(100, view.getImageView().getBackground().getAlpha());

        view.findViewById(R.id.del).performClick();
        assertEquals(1, edit.getChildCount());
        // Deleting removes both the view and its EditorState entry, leaving only child 0.
        assertEquals(0, EditorState.shapeItems.size());
    }

    @Test
    public void choosingCircleMasksTheSelectedPhoto() {
        // Circle is row 1 of 2. After choosing it, the corner pixel must turn transparent while
        // the centre (100,100) keeps PHOTO.
        assertEquals(255, Color.alpha(photo().getPixel(0, 0)));
        edit.getChildAt(1).performClick();
        RecyclerView shapes = open(R.id.btn_shapeNAVMENU, R.id.recyclerViewShape);
        assertEquals(2, shapes.getAdapter().getItemCount());
        row(shapes, 1).performClick();
        assertEquals(0, Color.alpha(photo().getPixel(0, 0)));
        assertEquals(PHOTO, photo().getPixel(100, 100));
    }

    @Test
    public void effectsAreListedAndATapChangesTheSelectedPhoto() {
        edit.getChildAt(1).performClick();
        RecyclerView effects = open(R.id.btn_effectNAVMENU, R.id.recyclerViewEffect);
        // 34 rows match EffectItems, whose index 2 is "Invert".
        assertEquals(34, effects.getAdapter().getItemCount());
        assertEquals("Invert", ((TextView) row(effects, 2).findViewById(R.id.effect_name)).getText().toString());
        row(effects, 2).performClick();
        assertInverted(photo().getPixel(100, 100));
    }

    @Test
    public void guardsAskForAPhotoAndForASelection() {
        // Nothing is selected after setup, so the effect button only toasts. Deleting the only
        // photo then makes the shape button toast, and the navigation menu stays visible.
        click(R.id.btn_effectNAVMENU);
        assertEquals("Please Tap to Select Image", ShadowToast.getTextOfLatestToast());
        edit.getChildAt(1).findViewById(R.id.del).performClick();
        click(R.id.btn_shapeNAVMENU);
        assertEquals("Please Add More Shape", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_navigation_menu).getVisibility());
    }

    @Test
    public void confirmCapturesFrameMaskedPhotoAndEffectIntoTheFinalScreen() {
        // Chooses frame 2, drags the photo by (200,200), masks it with the circle, inverts it,
        // confirms and answers YES, then builds FinalActivity from the next started intent.
        row(open(R.id.btn_frameNAVMENU, R.id.recyclerViewFrame), 1).performClick();
        click(R.id.btn_back_frame);
        touch(edit.getChildAt(1), 250, 250, 450, 450);
        edit.getChildAt(1).performClick();
        row(open(R.id.btn_shapeNAVMENU, R.id.recyclerViewShape), 1).performClick();
        click(R.id.btn_back_shape);
        row(open(R.id.btn_effectNAVMENU, R.id.recyclerViewEffect), 2).performClick();
        click(R.id.btn_confirmNAVMENU);
        answer("YES");

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FinalActivity.class.getName(), next.getComponent().getClassName());
        FinalActivity finalScreen = Robolectric.buildActivity(FinalActivity.class, next).setup().get();
        Bitmap shot = bitmap(((ImageView) finalScreen.findViewById(R.id.img_next)).getDrawable());
        // The frame colour must appear at both corners, with (216,216) transparent and (450,450)
        // inverted.
        assertEquals(FRAME_2, shot.getPixel(5, 5));
        assertEquals(FRAME_2, shot.getPixel(shot.getWidth() - 5, shot.getHeight() - 5));
        assertEquals(0, Color.alpha(shot.getPixel(216, 216)));
        assertInverted(shot.getPixel(450, 450));
    }

    /**
     * Add must start ACTION_PICK. The picked result leads to a second started activity, whose
     * result with cropped.png adds the photo; both files hold PHOTO.
     */
    private void addPhoto() {
        ShadowActivity shadow = shadowOf(activity);
        click(R.id.btn_addNAVMENU);
        Intent pick = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo("picked.png")));
        Intent crop = shadow.getNextStartedActivity();
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().setData(photo("cropped.png")));
    }

    private static void assertInverted(int pixel) {
        assertEquals(255, Color.alpha(pixel));
        // PHOTO rgb(200,100,50) inverts to (55,155,205); the ranges red < 80, green > 130 and blue
        // > 180 accept that with some tolerance, and the hex string is the failure message.
        assertTrue(Integer.toHexString(pixel), Color.red(pixel) < 80 && Color.green(pixel) > 130 && Color.blue(pixel) > 180);
    }

    /**
     * Writes a 200x200 PNG filled with PHOTO into the activity's cache dir, or the application's
     * before the activity exists, and returns its file Uri.
     */
    private Uri photo(String name) {
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(PHOTO);
        File file = new File(activity == null ? RuntimeEnvironment.getApplication().getCacheDir() : activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return Uri.fromFile(file);
    }

    private Bitmap photo() {
        // Masks and effects are checked on the bitmap behind the ShapeView at index 1.
        return bitmap(((ShapeView) edit.getChildAt(1)).getImageView().getBackground());
    }

    private Bitmap frame() {
        return bitmap(((ImageView) activity.findViewById(R.id.imageFrame)).getDrawable());
    }

    private static Bitmap bitmap(Drawable drawable) {
        return ((BitmapDrawable) drawable).getBitmap();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private RecyclerView open(int menuButton, int list) {
        click(menuButton);
        return activity.findViewById(list);
    }

    private static View row(RecyclerView list, int position) {
        // Only rows already bound to a view holder can be fetched; for any other row the lookup
        // returns null and .itemView throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Sends a down and one move 10 ms later with no ACTION_UP, then idles.
     */
    private static void touch(View view, int x0, int y0, int x1, int y1) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x0, y0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x1, y1, 0));
        idle();
    }

    static void answer(String button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Checks the positive button's label before clicking it, so a different dialog fails here.
        assertEquals(button, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }
    // FileProvider caches its roots statically, but each test has its own storage folders
    static void forgetFileProviderRoots() throws ReflectiveOperationException {
        // Clears FileProvider's static sCache map through reflection.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    static void idle() {
        // Moves the paused main looper's clock 100 ms ahead, running tasks that fall due,
        // including delayed posts within that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 300 times, with a 10 ms sleep plus idle each round, and the final assert
        // fails the test if the condition never holds.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
