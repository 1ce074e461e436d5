/*
 * Checks that the application object is an AppController, that the manifest resolves a launcher
 * activity for the package, and that the activity, built and taken through setup(), shows its
 * camera, gallery, my-creation and exit buttons as VISIBLE.
 */
package cas.photo.frame.chhathpooja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cas.photo.frame.chhathpooja.MitUtils.AdsGridServiceUtils.AppController;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherEntryStartsTheHomeScreen() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppController);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("cas.photo.frame.chhathpooja");
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        Class<? extends Activity> launcher = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // setup() runs create, start and resume, so the layout is inflated before the buttons are
        // looked up.
        Activity activity = Robolectric.buildActivity(launcher, main).setup().get();
        // Only visibility is checked; a missing id would throw NullPointerException from
        // findViewById(...).getVisibility().
        for (int id : new int[]{R.id.btn_cameraCS, R.id.btn_galleryCS, R.id.btn_mycreationCS, R.id.btn_exit}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
    }
}
