/*
 * Base activity that runs runtime permission requests and reports the outcome to subclasses
 * through onPermissionGranted and onPermissionDenied. requestAppPermissions asks only for
 * permissions not yet held, and calls onPermissionGranted at once when none are missing. Otherwise
 * the system's answer arrives in onRequestPermissionsResult, which counts the request as granted
 * only when every result is granted, and otherwise shows a snackbar linking to the app's settings
 * page.
 */
package cas.photo.frame.chhathpooja.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cas.photo.frame.chhathpooja.R;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

public abstract class RuntimePermissionsActivity extends AppCompatActivity {

    /**
     * Request codes are passed back unchanged to both callbacks, so a subclass can tell camera
     * requests from storage requests.
     */
    public static final int CAMERA_PERMISSION_CODE = 100;
    public static final int STORAGE_PERMISSION_CODE = 200;

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public abstract void onPermissionGranted(int requestCode);
    public abstract void onPermissionDenied(int requestCode);

    /**
     * Callback received when a permissions request has been completed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is 0 only when all are
        // granted; for example, granted, denied, granted sums to -1.
        int resultSum = 0;
        for (int i : grantResults) {
            resultSum += i;
        }
        // An empty results array, as for an interrupted request, falls into the denied branch.
        if (grantResults.length > 0 && resultSum == 0) {

            onPermissionGranted(requestCode);

        } else {

            try {

                // The SETTING action opens this app's system details page in a new task that is
                // kept out of recents and history.
                Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), getString(R.string.runtime_permission_msg),
                        Snackbar.LENGTH_LONG).setAction("SETTING", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent();
                        i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        i.addCategory(Intent.CATEGORY_DEFAULT);
                        i.setData(Uri.parse("package:" + getPackageName()));
                        i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        i.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                    }
                }).setActionTextColor(Color.RED);

                TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
                textView.setTextColor(Color.CYAN);

                snackbar.show();
                // Called only after the snackbar was shown; if building it throws, the exception
                // is logged and onPermissionDenied is skipped.
                onPermissionDenied(requestCode);


            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * Requests the given permissions that are not granted yet; if all are granted, reports them as granted.
     */
    public void requestAppPermissions(String[] permissions, int requestCode) {
        String[] filtered = filterDeniedPermissions(permissions);
        if (filtered.length != 0) {
            // Each check returns 0 when granted or -1 when not, so any missing permission makes
            // the total non-zero and triggers the system request.
            int confirmedGranted = 0;
            boolean shouldShowRationale = false;

            for (String permission : filtered) {
                confirmedGranted += ContextCompat.checkSelfPermission(this, permission);
                shouldShowRationale = shouldShowRationale || ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
            }

            if (confirmedGranted != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, filtered, requestCode);
            } else {
                onPermissionGranted(requestCode);
            }
        } else {
            onPermissionGranted(requestCode);
        }
    }

    /**
     * Filters only permissions not granted.
     * @param permissions to be filtered.
     * @return permissions or empty.
     */
    public String[] filterDeniedPermissions(String[] permissions) {
        // Keeps the input order and returns an empty array when everything is already granted.
        List<String> requestable = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(getApplicationContext(), permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                requestable.add(permissions[i]);
            }
        }
        return requestable.toArray(new String[requestable.size()]);
    }

    public void requestCameraPermissions() {
        // The camera flow also asks for both storage permissions; all three must be granted before
        // onPermissionGranted receives CAMERA_PERMISSION_CODE.
        requestAppPermissions(new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
        }, CAMERA_PERMISSION_CODE);
    }

    public void requestStoragePermissions() {
        requestAppPermissions(new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        }, STORAGE_PERMISSION_CODE);
    }

}
