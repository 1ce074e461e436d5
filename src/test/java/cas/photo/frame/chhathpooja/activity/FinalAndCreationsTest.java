/*
 * Robolectric tests for the final screen (save, wallpaper, share) and for the creations gallery
 * and its full-screen viewer, which all work on the external-storage folder named by
 * AppConstants.folderName. setUp mounts storage and registers a stub media provider. It also
 * places a 40x30 green picture with one red pixel in EditorState.finalBitmap, where FinalActivity
 * looks for its picture. Gallery tests first write two files with saveTwo, then open
 * CreationActivity and wait in loaded until both rows exist before clicking through selection,
 * viewing and deletion. Saved, shared and wallpaper pictures are compared with Bitmap.sameAs, and
 * shared URIs are read back through the content resolver.
 */
package cas.photo.frame.chhathpooja.activity;

import static cas.photo.frame.chhathpooja.activity.EditActivityTest.answer;
import static cas.photo.frame.chhathpooja.activity.EditActivityTest.forgetFileProviderRoots;
import static cas.photo.frame.chhathpooja.activity.EditActivityTest.idle;
import static cas.photo.frame.chhathpooja.activity.EditActivityTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;

import ads.slots.AppConstants;
import ads.slots.EditorState;
import ads.slots.ImageActionHelper;
import cas.photo.frame.chhathpooja.R;
import mediastore.MediaProviderStub;

@RunWith(RobolectricTestRunner.class)
public class FinalAndCreationsTest {
    Application app = RuntimeEnvironment.getApplication();
    File folder;
    /**
     * setUp paints one red pixel at (3, 4) into this picture, so sameAs tells it apart from a
     * plain green bitmap of the same size.
     */
    Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);

    @Before
    public void setUp() throws Exception {
        forgetFileProviderRoots();
        // Storage counts as mounted in every test unless a test overrides it, as the no-SD-card
        // test does.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Installs the stub under the "media" authority, so MediaStore URIs resolve to it; one
        // deletion test later swaps in NothingIndexed under the same authority.
        Robolectric.setupContentProvider(MediaProviderStub.class, "media");
        folder = new File(Environment.getExternalStorageDirectory(), AppConstants.folderName);
        picture.eraseColor(Color.rgb(10, 200, 90));
        picture.setPixel(3, 4, Color.RED);
        // The final screen and the gallery helpers read the picture from this static field; one
        // test sets it to null to check the no-picture path.
        EditorState.finalBitmap = picture;
    }

    @Test
    public void saveAsksThenStoresThePictureInTheFolderOnceStorageIsAllowed() {
        FinalActivity screen = Robolectric.buildActivity(FinalActivity.class).setup().get();
        screen.findViewById(R.id.btn_save).performClick();
        // The permission request only appears after the confirmation dialog's SAVE answer, so the
        // request is read after answering.
        answer("SAVE");
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertEquals(200, request.requestCode);
        // Before the grant, the folder is either missing or empty, so nothing is written until
        // permission is given.
        assertFalse(folder.exists() && folder.list().length > 0);
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // Two zeros mean both requested permissions were granted (PERMISSION_GRANTED is 0), and
        // request code 200 must match the one the screen used.
        screen.onRequestPermissionsResult(200, request.requestedPermissions, new int[]{0, 0});
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        assertTrue(picture.sameAs(BitmapFactory.decodeFile(saved[0].getPath())));
        // The saved file's absolute path must also have been handed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getAbsolutePath()));
        assertEquals("Image saved to " + AppConstants.folderName, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setWallpaperAsksThenMakesThePictureTheWallpaper() {
        FinalActivity screen = Robolectric.buildActivity(FinalActivity.class).setup().get();
        screen.findViewById(R.id.btn_setWall).performClick();
        answer("SET");
        // The shadow WallpaperManager keeps the bitmap it was given for the system wallpaper, so
        // sameAs proves the unchanged picture was used.
        assertTrue(picture.sameAs(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM)));
    }

    @Test
    public void shareSendsThePictureThroughTheFileProviderWithTheShareText() throws Exception {
        FinalActivity screen = Robolectric.buildActivity(FinalActivity.class).setup().get();
        screen.findViewById(R.id.btn_share).performClick();
        // Sharing starts a chooser, so the actual ACTION_SEND intent sits inside its EXTRA_INTENT.
        Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(AppConstants.shareText, send.getStringExtra(Intent.EXTRA_TEXT));
        assertPicture((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void creationsWithoutPicturesShowTheNoImageView() throws Exception {
        CreationActivity screen = Robolectric.buildActivity(CreationActivity.class).setup().get();
        // The no-image view only turns visible once loading has finished, so the test polls with
        // waitFor instead of checking right away.
        waitFor(() -> screen.findViewById(R.id.txtNoImageSaved).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.recycler_view).getVisibility());
    }

    @Test
    public void creationsWithoutStorageSayNoSdCardAndShowTheNoImageView() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        CreationActivity screen = Robolectric.buildActivity(CreationActivity.class).setup().get();
        // The unmounted state set just above must produce this toast while the screen starts.
        assertEquals("No SDCARD Found!", ShadowToast.getTextOfLatestToast());
        waitFor(() -> screen.findViewById(R.id.txtNoImageSaved).getVisibility() == View.VISIBLE);
    }

    @Test
    public void finalScreenWithoutAPictureOpensAndNeitherSharesNorSaves() {
        EditorState.finalBitmap = null;
        FinalActivity screen = Robolectric.buildActivity(FinalActivity.class).setup().get();
        screen.findViewById(R.id.btn_share).performClick();
        assertEquals("Image Not Found", ShadowToast.getTextOfLatestToast());
        // Granting storage up front keeps the save click from stopping at a permission request, so
        // a file would be written here if the screen had a picture to save.
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        screen.findViewById(R.id.btn_save).performClick();
        answer("SAVE");
        // Neither share nor save may produce a file when EditorState.finalBitmap is null.
        assertFalse(folder.exists() && folder.list().length > 0);
    }

    // A MediaStore that has not indexed the saved pictures
    public static class NothingIndexed extends MediaProviderStub {
        /**
         * A delete that reports zero rows looks to the caller as if the media store held no entry,
         * so these tests show whether the file on disk is still removed.
         */
        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void deletingPicturesTheMediaStoreHasNotIndexedRemovesTheirFiles() throws Exception {
        File[] saved = saveTwo();
        // The provider is swapped only after saveTwo, so saving still goes through the regular
        // stub.
        Robolectric.setupContentProvider(NothingIndexed.class, "media");
        // With this preference already true, the delete button removes the selection without a
        // confirmation dialog, which is why no answer is given before the file check.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(CreationActivity.PREF_DELETE_IMAGE_ALERT, true).commit();
        CreationActivity creations = Robolectric.buildActivity(CreationActivity.class).setup().get();
        loaded(creations).findViewHolderForAdapterPosition(0).itemView.performLongClick();
        creations.findViewById(R.id.img_deleteST).performClick();
        assertFalse(saved[0].exists());

        // A viewer intent built by hand holding one path at position 0, the same extras the
        // gallery passes when a row is tapped.
        Intent open = new Intent().putExtra("position", 0).putExtra("filepath", new String[]{saved[1].getPath()});
        CreationViewActivity viewer = Robolectric.buildActivity(CreationViewActivity.class, open).setup().get();
        viewer.findViewById(R.id.btn_deletefullgallery).performClick();
        assertFalse(saved[1].exists());
    }

    @Test
    public void creationsListSavedPicturesAndDeleteOnlyTheSelectedOneAfterAsking() throws Exception {
        File[] saved = saveTwo();
        CreationActivity screen = Robolectric.buildActivity(CreationActivity.class).setup().get();
        RecyclerView list = loaded(screen);
        assertEquals(View.GONE, screen.findViewById(R.id.txtNoImageSaved).getVisibility());
        View selection = screen.findViewById(R.id.layout_selectiontoolbar);
        // A long press enters selection mode and shows the selection toolbar.
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        assertEquals(View.VISIBLE, selection.getVisibility());
        // In selection mode a plain tap adds the row to the selection, giving the count "2
        // selected".
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("2 selected", ((TextView) screen.findViewById(R.id.txt_selectedST)).getText().toString());
        screen.onBackPressed();
        // Back leaves selection mode; idle runs the posted work before the toolbar is checked.
        idle();
        assertEquals(View.GONE, selection.getVisibility());

        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        screen.findViewById(R.id.img_deleteST).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.native_deletemessage),
                ((TextView) dialog.findViewById(R.id.txt_titleMessage)).getText().toString());
        // Ticking this box before DELETE stores PREF_DELETE_IMAGE_ALERT as true, as the last
        // assertion checks.
        dialog.findViewById(R.id.chk_deletecreation).performClick();
        answer("DELETE");
        assertFalse(saved[0].exists());
        // Only the unselected file may remain, both on disk and in the adapter.
        assertArrayEquals(new File[]{saved[1]}, folder.listFiles());
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean(CreationActivity.PREF_DELETE_IMAGE_ALERT, false));
    }

    @Test
    public void aTapOpensTheViewerThatPagesCountsSharesAndDeletes() throws Exception {
        File[] saved = saveTwo();
        CreationActivity creations = Robolectric.buildActivity(CreationActivity.class).setup().get();
        // Tapping row 1 outside selection mode starts the viewer, and its intent is reused to
        // build the viewer below.
        loaded(creations).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent open = shadowOf(creations).getNextStartedActivity();
        assertEquals(CreationViewActivity.class.getName(), open.getComponent().getClassName());

        CreationViewActivity viewer = Robolectric.buildActivity(CreationViewActivity.class, open).setup().get();
        TextView count = viewer.findViewById(R.id.lbl_count);
        // The label is the 1-based page over the total: row 1 of 2 shows "2/2", page 0 shows
        // "1/2".
        assertEquals("2/2", count.getText().toString());
        ((ViewPager) viewer.findViewById(R.id.viewpager)).setCurrentItem(0);
        assertEquals("1/2", count.getText().toString());
        viewer.findViewById(R.id.btn_sharefullgallery).performClick();
        Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertPicture((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM));
        // Sharing uses the page now shown, so the URI must name the first file.
        assertTrue(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith(saved[0].getName()));

        viewer.findViewById(R.id.btn_deletefullgallery).performClick();
        // The viewer asks before deleting, so the file survives until DELETE is answered.
        assertTrue(saved[0].exists());
        answer("DELETE");
        assertFalse(saved[0].exists());
        assertTrue(saved[1].exists());
        // After the delete one picture is left, so the label drops to "1/1".
        assertEquals("1/1", count.getText().toString());
        viewer.findViewById(R.id.img_backfullgallery).performClick();
        assertTrue(viewer.isFinishing());
    }

    /**
     * Writes two files through ImageActionHelper, using a fresh FinalActivity as its context.
     * runAction is called twice with "1" on the same picture, and the length check requires each
     * call to create its own file in the folder.
     */
    private File[] saveTwo() {
        ImageActionHelper helper = new ImageActionHelper(Robolectric.buildActivity(FinalActivity.class).setup().get(),
                AppConstants.folderName, AppConstants.shareText);
        helper.runAction(picture, "1");
        helper.runAction(picture, "1");
        File[] saved = folder.listFiles();
        assertEquals(2, saved.length);
        return saved;
    }

    /**
     * Waits until the adapter reports two rows, then idles so the RecyclerView lays them out.
     * findViewHolderForAdapterPosition returns null for rows that have no bound view holder.
     */
    private static RecyclerView loaded(CreationActivity screen) throws InterruptedException {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        idle();
        return list;
    }

    /**
     * A shared URI must use the app's file provider authority, and reading it back through the
     * resolver must decode to the same pixels as the picture.
     */
    private void assertPicture(Uri uri) throws Exception {
        assertEquals("cas.photo.frame.chhathpooja.provider", uri.getAuthority());
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            assertTrue(picture.sameAs(BitmapFactory.decodeStream(in)));
        }
    }
}
