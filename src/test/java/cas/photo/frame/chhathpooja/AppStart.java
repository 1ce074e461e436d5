/*
 * Starts AdsServer and registers MediaProviderStub under the "media" authority, then finds the
 * launcher activity through the package's MAIN/LAUNCHER intent and builds it with setup(). It runs
 * the main looper for about three seconds, draws the decor view into an ARGB_8888 bitmap and
 * writes that bitmap out as a PNG.
 */
package cas.photo.frame.chhathpooja;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.FileOutputStream;

import adsservice.AdsServer;
import mediastore.MediaProviderStub;

// The start command, not a test (surefire leaves it out): the phone launches the app's launcher activity
// against the stand-in ads server, and what the screen shows is saved to target/home.png.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        // The server and provider are ready before the activity is created, so its startup calls
        // reach them.
        AdsServer.start();
        Robolectric.setupContentProvider(MediaProviderStub.class, "media");
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Looked up from the manifest, so this follows whichever activity the manifest marks as
        // the launcher.
        String name = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0).activityInfo.name;
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), main).setup().get();
        // 30 rounds of a 100 ms sleep followed by idle give background work about three seconds to
        // post to the main thread, and idle runs whatever has been queued.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View root = activity.getWindow().getDecorView();
        // Uses the decor view's laid-out size: 360x640dp at xhdpi (2x) gives 720x1280 pixels.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Home screen saved to target/home.png");
    }
}
