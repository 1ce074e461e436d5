/*
 * Robolectric tests for how a photo enters the app: gallery or camera on the home screen, then
 * CropImageActivity, then EditActivity, plus adding a photo from inside the editor. Test pictures
 * are 200x100 PNGs, left half red and right half blue, written into stub MediaStore entries or
 * into the camera's output URI. pick clicks a button, answers the ACTION_PICK intent and returns
 * the crop request, and cropScreen drags the crop window and returns its result. The results are
 * fed back with receiveResult, and assertCropped checks the 150x50 output. Other tests cover a
 * refused permission, a cancelled camera shot, recreation of the home screen and an unreadable
 * picture.
 */
package cas.photo.frame.chhathpooja.activity;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Arrays;

import ads.slots.EditorState;
import cas.photo.frame.chhathpooja.R;
import cas.photo.frame.chhathpooja.crop.CropImageActivity;
import mediastore.MediaProviderStub;

@RunWith(RobolectricTestRunner.class)
public class PhotoIntakeTest {
    /**
     * Both storage permissions, granted together in most tests.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Before
    public void setUp() {
        // Registers the stub media provider under "media" before each test, so inserted image URIs
        // can be written and read.
        Robolectric.setupContentProvider(MediaProviderStub.class, "media");
    }

    // The camera or the gallery's picture: 200x100, the left half red, the right half blue
    private Uri writePicture(Uri uri) throws Exception {
        int[] pixels = new int[200 * 100];
        // Index i lies in column i % 200, so columns 0 to 99 are red: i = 250 is column 50, red; i
        // = 350 is column 150, blue.
        for (int i = 0; i < pixels.length; i++) pixels[i] = i % 200 < 100 ? Color.RED : Color.BLUE;
        try (OutputStream out = resolver.openOutputStream(uri)) {
            // PNG is lossless, so the exact colours survive for the pixel checks.
            Bitmap.createBitmap(pixels, 200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return uri;
    }

    private Uri galleryPicture() throws Exception {
        // Inserting empty values into the stub gives a new image URI, which writePicture then
        // fills.
        return writePicture(resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues()));
    }

    private static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    // Answers the pick intent that the button led to with the picture; gives the crop request that follows
    private static Intent pick(Activity activity, int button, Uri picture) {
        activity.findViewById(button).performClick();
        // Lets posted main-looper work run before the started pick intent is read.
        shadowOf(getMainLooper()).idle();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The gallery's answer carries the picture's URI as its data.
        shadowOf(activity).receiveResult(pick, RESULT_OK, new Intent().setData(picture));
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(picture, crop.getData());
        return crop;
    }

    private static void touch(View view, int action, float x, float y) {
        // Both event times and the meta state are 0; only the action and coordinates matter here.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    // The crop screen: drags the window's top-left corner to the picture's point (50, 50), presses crop
    private static Intent cropScreen(Intent request) {
        CropImageActivity screen = Robolectric.buildActivity(CropImageActivity.class, request).setup().get();
        View view = screen.findViewById(R.id.crop_image_view);
        // Assumes the 200x100 picture is drawn scaled by s to fit and centred. For a 400x400 view,
        // s = min(2, 4) = 2, so the picture fills 400x200 starting at (0, 100), and picture point
        // (50, 50) is at (100, 200).
        float s = Math.min(view.getWidth() / 200f, view.getHeight() / 100f);
        float x = (view.getWidth() - 200 * s) / 2, y = (view.getHeight() - 100 * s) / 2;
        // Presses at the picture's top-left corner, where the crop window's corner is expected,
        // then drags it to picture point (50, 50).
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_MOVE, x + 50 * s, y + 50 * s);
        touch(view, MotionEvent.ACTION_UP, x + 50 * s, y + 50 * s);
        screen.findViewById(R.id.crop_button).performClick();
        // The crop screen must finish with RESULT_OK; its result intent is returned for the caller
        // to feed back.
        assertEquals(RESULT_OK, shadowOf(screen).getResultCode());
        return shadowOf(screen).getResultIntent();
    }

    // The picture's part from (50, 50) to (200, 100): 50 red columns, then 100 blue ones
    private static void assertCropped(Bitmap b) {
        assertEquals(Arrays.asList(150, 50), Arrays.asList(b.getWidth(), b.getHeight()));
        // Columns 0 to 49 of the crop come from original columns 50 to 99 (red), and columns 50 to
        // 149 come from 100 to 199 (blue).
        assertEquals(Arrays.asList(Color.RED, Color.RED, Color.BLUE, Color.BLUE),
                Arrays.asList(b.getPixel(0, 0), b.getPixel(49, 49), b.getPixel(50, 0), b.getPixel(149, 49)));
    }

    @Test
    public void galleryPictureReachesTheEditorCroppedToTheWindow() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        MainActivity main = home();
        Intent crop = pick(main, R.id.btn_galleryCS, galleryPicture());
        // Feeds the crop screen's result back to the home screen, which then starts the editor.
        shadowOf(main).receiveResult(crop, RESULT_OK, cropScreen(crop));
        Intent edit = shadowOf(main).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        // FINAL_URI holds a file URI as a string; its path is decoded to check the crop.
        assertCropped(BitmapFactory.decodeFile(Uri.parse(edit.getStringExtra("FINAL_URI")).getPath()));
    }

    @Test
    public void cameraPictureGoesToTheCropScreenAndACancelledOneIsDeleted() throws Exception {
        // Declaring a camera lets the camera button start an image-capture intent.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, STORAGE[0], STORAGE[1]);
        MainActivity main = home();
        main.findViewById(R.id.btn_cameraCS).performClick();
        Intent capture = shadowOf(main).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // Stands in for the camera by writing the picture to the EXTRA_OUTPUT URI the app chose.
        Uri photo = writePicture(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // Data is null because the camera writes to the output URI, so the app must remember that
        // URI.
        shadowOf(main).receiveResult(capture, RESULT_OK, null);
        Intent crop = shadowOf(main).getNextStartedActivity();
        assertEquals(photo, crop.getData());
        // The crop screen stays open, so it could read the photo.
        assertFalse(Robolectric.buildActivity(CropImageActivity.class, crop).setup().get().isFinishing());

        main.findViewById(R.id.btn_cameraCS).performClick();
        Intent cancelled = shadowOf(main).getNextStartedActivity();
        Uri unused = cancelled.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output URI can be opened before the result arrives, so the next assertion shows the
        // cancel removed it.
        resolver.openInputStream(unused).close();
        shadowOf(main).receiveResult(cancelled, RESULT_CANCELED, null);
        assertThrows(Exception.class, () -> resolver.openInputStream(unused));
    }

    @Test
    public void cameraPictureReachesTheCropScreenAfterTheHomeScreenWasRecreated() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, STORAGE[0], STORAGE[1]);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        home.get().findViewById(R.id.btn_cameraCS).performClick();
        Uri photo = writePicture(shadowOf(home.get()).getNextStartedActivity().getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // Recreation replaces the activity; the new instance must still know the camera output URI
        // in order to start the crop with it.
        MainActivity main = home.recreate().get();
        // Called directly with request code 0 and no data, as after a camera shot.
        main.onActivityResult(0, RESULT_OK, null);
        assertEquals(photo, shadowOf(main).getNextStartedActivity().getData());
    }

    @Test
    public void editorAddButtonBringsAnotherCroppedPhoto() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // A blank 40x40 PNG in the cache directory serves as the editor's first photo.
        File first = new File(RuntimeEnvironment.getApplication().getCacheDir(), "first.png");
        try (OutputStream out = new FileOutputStream(first)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent start = new Intent().putExtra("FINAL_URI", Uri.fromFile(first).toString());
        // shapeItems is static, so it is cleared first to make index 1 the photo added below.
        EditorState.shapeItems.clear();
        ActivityController<EditActivity> editor = Robolectric.buildActivity(EditActivity.class, start).setup();
        EditActivity edit = editor.get();
        ViewGroup photos = edit.findViewById(R.id.relative_edit);
        // The editor adds its first photo after startup, so the test polls up to 250 times at 20
        // ms until relative_edit holds two children.
        for (int i = 0; i < 250 && photos.getChildCount() < 2; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals(2, photos.getChildCount());
        Intent crop = pick(edit, R.id.btn_addNAVMENU, galleryPicture());
        shadowOf(edit).receiveResult(crop, RESULT_OK, cropScreen(crop));
        // The added photo becomes a third child of the editing area.
        assertEquals(3, photos.getChildCount());
        // The added photo's original bitmap is the cropped 150x50 picture.
        assertCropped(EditorState.shapeItems.get(1).getOriginalBitmap());
        editor.destroy();
    }

    @Test
    public void refusedPermissionOffersTheSettings() {
        // No permissions are granted here, so the camera click leads to a permission request.
        MainActivity main = home();
        main.findViewById(R.id.btn_cameraCS).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        int[] refused = new int[request.requestedPermissions.length];
        // Every requested permission is answered as denied.
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, refused);
        // Idling lets the snackbar appear before its action is read.
        shadowOf(getMainLooper()).idle();
        TextView action = main.findViewById(R.id.snackbar_action);
        assertEquals("SETTING", action.getText().toString());
        action.performClick();
        // The SETTING action opens this app's details page in the system settings.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void unreadablePictureGivesTheErrorToast() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // The entry is inserted but never written, so it holds no readable picture.
        Uri broken = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        MainActivity main = home();
        Intent crop = pick(main, R.id.btn_galleryCS, broken);
        // Only create is run: the crop screen already sets result code 204 while it is being
        // created.
        CropImageActivity screen = Robolectric.buildActivity(CropImageActivity.class, crop).create().get();
        assertEquals(204, shadowOf(screen).getResultCode());
        // Passing code 204 back to the home screen brings up the error toast.
        shadowOf(main).receiveResult(crop, 204, shadowOf(screen).getResultIntent());
        assertEquals("Something Went Wrong", ShadowToast.getTextOfLatestToast());
    }
}
