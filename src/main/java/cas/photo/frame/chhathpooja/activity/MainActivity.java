/*
 * Home screen that lets the user take or pick a photo, crop it and hand the cropped image to
 * EditActivity, alongside share, rate, more-apps and exit actions. Camera and gallery taps go
 * through the permission requests of RuntimePermissionsActivity, whose onPermissionGranted
 * callback starts the capture (request code 0) or the picker (request code 1). onActivityResult
 * then sends that image to CropImage, and the crop result to EditActivity. Gallery and creations
 * taps first show a loaded interstitial and store pendingAction, so onAdClosed can resume the same
 * step. On creation the screen also posts the package and version code to a remote endpoint and
 * may show an update dialog whose "remind later" choice is kept in PrefsManager.
 */
package cas.photo.frame.chhathpooja.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import cas.photo.frame.chhathpooja.MitUtils.AdsGridServiceUtils.AppController;
import cas.photo.frame.chhathpooja.MitUtils.AdsGridServiceUtils.ConnectivityReceiver;
import cas.photo.frame.chhathpooja.MitUtils.AdsGridServiceUtils.TrendingAppActivity;
import cas.photo.frame.chhathpooja.MitUtils.LoadMakSekure;
import cas.photo.frame.chhathpooja.MitUtils.UnderlineTextView;
import cas.photo.frame.chhathpooja.R;
import cas.photo.frame.chhathpooja.crop.CropImage;
import cas.photo.frame.chhathpooja.crop.CropImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import ads.slots.AdsData;
import ads.slots.AdsGridAdapter;
import ads.slots.AppUtils;
import ads.slots.MediaUtils;
import ads.slots.PrefsManager;

public class MainActivity extends RuntimePermissionsActivity implements View.OnClickListener, AdsData.Listener {

    /**
     * Each of these nine buttons is wired in bindViews to this activity's onClick, which
     * dispatches on the view id.
     */
    ImageView cameraButton, galleryButton, myCreationButton, trendingAppButton, moreAppButton, privacyPolicyButton, shareButton, rateUsButton, exitButton;
    Context context;
    Activity activity;
    AdsData adsData;
    GridView adsGridView;
    LinearLayout adsTextLayout;
    UnderlineTextView privacyText;
    /**
     * Set from the "flag" field of the version check response in checkVersion.
     */
    boolean updateAvailable;
    Boolean remindMeLater;
    /**
     * MediaStore entry the camera writes into; it is kept in the saved state so it is still known
     * when the result arrives after the activity was recreated.
     */
    private Uri cameraImageUri;
    private LoadMakSekure adsService;
    private InterstitialAd interstitialAd;
    /**
     * Prefix for the version check URL; it stays empty until onCreate fills it from adsService, so
     * checkVersion must run after that.
     */
    private String baseUrl = "";
    // What to do once the interstitial closes: 1 opens the creations, 2 opens the gallery
    int pendingAction;

    /**
     * Static, so it is shared by every instance; onDestroy clears it.
     */
    private static AlertDialog updateDialog;
    /**
     * Time "Remind Me Later" was first pressed in this process, with 0 meaning not yet set; the
     * Update button resets it to 0.
     */
    private static long dateFirstLaunch;
    /**
     * 7 days is 7 * 24 * 60 * 60 * 1000 = 604,800,000 ms, which still fits in an int.
     */
    private static final int REMIND_LATER_DAYS = 7;

    /**
     * Starts loading a new interstitial; it is called at startup and again after every close,
     * because a shown interstitial cannot be shown a second time.
     */
    private void loadInterstitialAd() {
        interstitialAd.loadAd(new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the pending camera URI so a capture result that arrives after recreation still
        // finds its target.
        if (savedInstanceState != null) {
            cameraImageUri = savedInstanceState.getParcelable("camera_image_uri");
        }
        StartAppSDK.init(this, getString(R.string.STARTUP_ID), true);
        setContentView(R.layout.activity_main);
        MobileAds.initialize(this, getString(R.string.APP_ID));
        interstitialAd = new InterstitialAd(this);
        // Only when the isAdVisible resource is true does the ad get a unit id, a listener and a
        // load; otherwise isLoaded stays false and onClick takes its direct paths.
        if (getResources().getBoolean(R.bool.isAdVisible)) {
            interstitialAd.setAdUnitId(getString(R.string.INTERSTIAL_AD_PUB_ID));
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdClosed() {
                    // Resumes the action whose tap showed the ad; the gallery path goes through
                    // the storage permission request, not straight to the picker.
                    if (pendingAction == 1) {
                        Intent intent = new Intent(getApplicationContext(), CreationActivity.class);
                        startActivity(intent);
                    } else if (pendingAction == 2) {
                        requestStoragePermissions();
                    }

                    // Preloads the next ad so a later tap can show one.
                    loadInterstitialAd();
                }
            });
            loadInterstitialAd();
        }
        // Both refer to this activity and are used by the inner listeners and the static dialog
        // calls.
        context = this;
        activity = this;
        bindViews();
        // AdsData gets this activity, which implements its Listener through showGridAds.
        adsData = new AdsData(this);
        adsService = new LoadMakSekure(activity);
        // baseUrl must be assigned before checkVersion builds its URL from it.
        baseUrl = adsService.MitAdsService();
        checkVersion();
        privacyText = findViewById(R.id.privacy);
        privacyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openPrivacyPolicy(activity);
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The URI is stored before super so it goes into the bundle being saved.
        outState.putParcelable("camera_image_uri", cameraImageUri);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the static dialog reference, so it no longer points at a dialog of a destroyed
        // activity.
        updateDialog = null;
    }

    /**
     * Binds the home buttons to this listener; the ad grid and its caption are made visible later
     * by showGridAds.
     */
    private void bindViews() {
        adsTextLayout = findViewById(R.id.layout_adstext);
        cameraButton = findViewById(R.id.btn_cameraCS);
        galleryButton = findViewById(R.id.btn_galleryCS);
        myCreationButton = findViewById(R.id.btn_mycreationCS);
        trendingAppButton = findViewById(R.id.btn_trendingApp);
        moreAppButton = findViewById(R.id.btn_moreApp);
        privacyPolicyButton = findViewById(R.id.btn_privacy_policy);
        shareButton = findViewById(R.id.btn_share);
        rateUsButton = findViewById(R.id.btn_rateUs);
        exitButton = findViewById(R.id.btn_exit);

        cameraButton.setOnClickListener(this);
        galleryButton.setOnClickListener(this);
        myCreationButton.setOnClickListener(this);
        trendingAppButton.setOnClickListener(this);
        moreAppButton.setOnClickListener(this);
        privacyPolicyButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        rateUsButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);

        adsGridView = findViewById(R.id.ads_gridview);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Camera goes straight to its permission request with no interstitial, while gallery and
        // creations show a loaded ad first and continue in onAdClosed.
        switch (v.getId()) {
            case R.id.btn_cameraCS:
                requestCameraPermissions();
                break;
            case R.id.btn_galleryCS:
                pendingAction = 2;
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    requestStoragePermissions();
                }
                break;
            case R.id.btn_mycreationCS:
                pendingAction = 1;
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    intent = new Intent(getApplicationContext(), CreationActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.btn_trendingApp:
                startActivity(new Intent(getApplicationContext(), TrendingAppActivity.class));
                break;
            case R.id.btn_moreApp:
                // More apps, privacy policy and rate-us do nothing when ConnectivityReceiver
                // reports no connection.
                if (ConnectivityReceiver.isConnected()) {
                    AppUtils.openMoreApps(activity);
                }
                break;
            case R.id.btn_privacy_policy:
                if (ConnectivityReceiver.isConnected()) {
                    String url1 = getString(R.string.privacy_url);
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url1));
                    startActivity(i);
                }
                break;
            case R.id.btn_share:
                // Shares a plain-text store link for this package; the try catches and logs the
                // case where the chooser cannot start.
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/*");
                intent.putExtra(Intent.EXTRA_TEXT, "Created via - https://play.google.com/store/apps/details?id=" + getPackageName());
                try {
                    startActivity(Intent.createChooser(intent, "Share App"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_rateUs:
                if (ConnectivityReceiver.isConnected()) {
                    AppUtils.rateApp(activity);
                }
                break;
            case R.id.btn_exit:
                showExitDialog();
                break;
        }

    }


    @Override
    public void onPermissionGranted(int requestCode) {
        if (requestCode == RuntimePermissionsActivity.CAMERA_PERMISSION_CODE) {
            openCamera();
        } else if (requestCode == RuntimePermissionsActivity.STORAGE_PERMISSION_CODE) {
            openGallery();
        }
    }

    /**
     * The base class has already shown the settings snackbar before this runs.
     */
    @Override
    public void onPermissionDenied(int requestCode) {

    }

    /**
     * The MediaStore row is created before capture and passed as EXTRA_OUTPUT, so the camera
     * writes the full image into it; the result comes back under request code 0.
     */
    private void openCamera() {
        try {
            if (hasCamera()) {
                cameraImageUri = createImageUri();
                Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                startActivityForResult(captureIntent, 0);
            } else {
                Toast.makeText(this, "Sorry! Your device doesn't support Camera.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts an empty image row with a title and description and returns its content URI.
     */
    private Uri createImageUri() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "Image");
        values.put(MediaStore.Images.Media.DESCRIPTION, "Camera Image");
        return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    private boolean hasCamera() {
        if (getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            return true;
        } else {
            return false;

        }
    }

    /**
     * The result of the image picker comes back under request code 1, with the chosen URI in the
     * result intent's data.
     */
    private void openGallery() {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(intent, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Camera result: on success the prepared URI is cropped; on cancel or failure the empty
        // MediaStore row is deleted so no blank image is left behind.
        if (requestCode == 0) {
            try {
                if (resultCode == RESULT_OK) {
                    startCrop(cameraImageUri);
                } else {
                    MediaUtils.deleteUri(getApplicationContext(),cameraImageUri);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Gallery result: the picked image URI comes from data.getData() and is only read when the
        // result is OK.
        if (resultCode == RESULT_OK && requestCode == 1) {
            try {
                startCrop(data.getData());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Crop result: on success the cropped URI goes to EditActivity; on a crop error a toast is
        // shown; on a plain cancel nothing happens.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // The result is parsed before the result code is checked, but it is only used on
            // success.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                try {
                    openEditActivity(result.getUri());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Toast.makeText(this, "Something Went Wrong", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Opens the crop screen with guidelines and multi-touch; start(this) returns its result to
     * onActivityResult under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    private void startCrop(Uri uri) {
        CropImage.activity(uri)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setMultiTouchEnabled(true)
                .start(this);
    }

    /**
     * The cropped URI is passed as a string under "FINAL_URI", so the receiver gets text rather
     * than a Uri.
     */
    private void openEditActivity(Uri croppedUri) {
        Intent intent = new Intent(getApplicationContext(), EditActivity.class);
        intent.putExtra("FINAL_URI", croppedUri.toString());
        startActivity(intent);
    }

    @Override
    public void requestCameraPermissions() {
        super.requestCameraPermissions();
    }

    @Override
    public void requestStoragePermissions() {
        super.requestStoragePermissions();
    }

    /**
     * Back opens the exit confirmation instead of closing the activity at once.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * Builds a new confirmation dialog on each call; it cannot be cancelled by back or an outside
     * touch, so only Yes or No closes it, and Yes also finishes the activity.
     */
    public void showExitDialog() {
        ImageView btnYes, btnNo;
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_onbackdialog, null);
        btnNo = view.findViewById(R.id.btn_no_backadsdialog);
        btnYes = view.findViewById(R.id.btn_yes_backadsdialog);
        LinearLayout dialogAdsTextLayout = view.findViewById(R.id.layout_bdadstext);
        GridView dialogAdsGridView = view.findViewById(R.id.ads_gridview);
        UnderlineTextView dialogPrivacyText = view.findViewById(R.id.privacy);
        dialogPrivacyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openPrivacyPolicy(activity);
            }
        });
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // After show(), the window attributes are copied and its width is forced to match the
        // parent, while its height wraps the content.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        assert window != null;
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        // The dialog's ad grid appears only when online and dialogAds is non-empty; otherwise it
        // keeps the visibility set by its layout.
        if (ConnectivityReceiver.isConnected() && adsData.dialogAds.size() != 0) {
            dialogAdsGridView.setVisibility(View.VISIBLE);
            dialogAdsTextLayout.setVisibility(View.VISIBLE);
            final AdsGridAdapter adsGridAdapter = new AdsGridAdapter(activity, R.layout.ads_griditem, adsData.dialogAds);
            dialogAdsGridView.setAdapter(adsGridAdapter);
            dialogAdsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position indexes the same dialogAds list given to the adapter, so the
                    // tapped tile and the store link match.
                    String packageName = adsData.dialogAds.get(position).getAppPackage();
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName + "&&referrer=cas.photo.frame.chhathpooja")));
                }
            });
        }

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                activity.finish();
            }
        });
    }

    /**
     * Listener callback; it fills and shows the home ad grid from gridAds and does nothing when
     * the list is empty.
     */
    @Override
    public void showGridAds() {
        if (adsData.gridAds.size() != 0) {
            adsGridView.setVisibility(View.VISIBLE);
            adsTextLayout.setVisibility(View.VISIBLE);
            final AdsGridAdapter adsGridAdapter = new AdsGridAdapter(activity, R.layout.ads_griditem, adsData.gridAds);
            adsGridView.setAdapter(adsGridAdapter);
            adsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String packageName = adsData.gridAds.get(position).getAppPackage();
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName + "&&referrer=cas.photo.frame.chhathpooja")));
                }
            });
        }
    }


    /**
     * Static, so it can show the dialog on any given activity. Update clears the remind flag and
     * the in-memory timestamp, then opens the store page. Remind Me Later stores the current time
     * and the flag only when no time is set yet in this process, so repeated taps do not restart
     * the 7-day wait.
     */
    public static void showUpdateDialog(final Activity activity) {
        updateDialog = new AlertDialog.Builder(activity, R.style.MyAlertDialogStyle)
                .setTitle("New update available!")
                .setMessage("New Update Availble to download. \nPlease Update This app to enjoy latest features.We have removed some minor bugs for you. \nThanks you.")
                .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PrefsManager.getInstance().putBoolean("is_remind_me_later", false);
                        dateFirstLaunch = 0;
                        AppUtils.openPlayStore(activity, activity.getPackageName());
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("Remind Me Later", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dateFirstLaunch == 0) {
                            dateFirstLaunch = System.currentTimeMillis();
                            PrefsManager.getInstance().putLong("date_first_launch", dateFirstLaunch);
                            PrefsManager.getInstance().putBoolean("is_remind_me_later", true);
                        }
                        dialog.dismiss();
                    }
                })
                .create();
        updateDialog.setCancelable(true);
        updateDialog.show();

    }

    /**
     * Posts the package name and version code as a form to baseUrl + "check_version_code" through
     * the AppController queue. A true "flag" in the JSON reply shows the update dialog, unless
     * "remind later" was chosen less than 7 days ago. JSON and network errors are only logged.
     */
    public void checkVersion() {
        try  {
            String url = baseUrl + "check_version_code";
            StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.e("TAG", "onResponse: " + response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                updateAvailable = jsonObject.getBoolean("flag");
                                remindMeLater = PrefsManager.getInstance().getBoolean("is_remind_me_later");
                                // This local shadows the static field and reads the stored
                                // timestamp; it is 0 when none was ever saved.
                                Long dateFirstLaunch = PrefsManager.getInstance().getLong("date_first_launch", 0);

                                Log.e("TAG", "onCreate: " + updateAvailable);

                                // The reply arrives asynchronously, so the activity may already be
                                // destroyed, and no dialog is shown then.
                                if (updateAvailable && !activity.isDestroyed()) {
                                    if (remindMeLater) {
                                        // Example: with a stored time T, a reply at T + 3 days
                                        // shows nothing, while one at T + 8 days passes T +
                                        // 604,800,000 ms and shows the dialog.
                                        if (System.currentTimeMillis() >= dateFirstLaunch + (REMIND_LATER_DAYS * 24 * 60 * 60 * 1000)) {
                                            showUpdateDialog(activity);
                                        }
                                    } else {
                                        showUpdateDialog(activity);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("Error Grid Ads", "==>" + error.getMessage());
                }
            }) {
                @Override
                public Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("package_name", activity.getPackageName());
                    params.put("version_code", String.valueOf(4));
                    return params;
                }

                @Override
                public String getBodyContentType() {
                    return "application/x-www-form-urlencoded; charset=UTF-8";
                }
            };
            AppController.getInstance().addToRequestQueue(postRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
