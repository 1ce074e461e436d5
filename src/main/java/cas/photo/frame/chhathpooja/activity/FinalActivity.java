/*
 * Final screen after editing: shows the bitmap held in EditorState.finalBitmap and writes a PNG
 * copy into the app's external pictures folder to get a shareable content URI. Save asks for
 * confirmation, then shows a loaded interstitial whose close callback continues, or goes straight
 * to a storage permission request; when granted, the bitmap is passed to ImageActionHelper with
 * action "1". Set-wallpaper asks for confirmation and calls the same helper with "3", with no
 * permission step. Share sends the URI created in onCreate.
 */
package cas.photo.frame.chhathpooja.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import cas.photo.frame.chhathpooja.R;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import ads.slots.ImageActionHelper;
import ads.slots.AppConstants;
import ads.slots.EditorState;

public class FinalActivity extends RuntimePermissionsActivity implements View.OnClickListener {

    LinearLayout saveButton, shareButton, wallpaperButton;
    ImageView nextImage;
    RelativeLayout imageContainer;
    /**
     * Stays null when there was no bitmap or the PNG write failed, and share then shows "Image Not
     * Found".
     */
    Uri imageUri;
    ImageActionHelper wallpaperHelper;
    /**
     * Read once from EditorState in onCreate and used by both the save and wallpaper actions.
     */
    Bitmap bitmap;
    private AdView adView;
    private InterstitialAd interstitialAd;

    /**
     * Requests a fresh interstitial, first at setup and again after each ad closes, so a later
     * save can show one.
     */
    private void loadInterstitialAd() {
        interstitialAd.loadAd(new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window feature and fullscreen flags are set before setContentView, since features
        // must be requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final);

        // Must come before the ad code and showPreview, which use the views assigned there.
        initViews();

        bitmap = EditorState.finalBitmap;
        // Each time the screen is created a new PNG is written, so the share URI is ready before
        // any button is pressed.
        if (bitmap != null) {
            imageUri = saveBitmapToUri(bitmap);
        }

        // The banner is requested only when a network is active or connecting; its listener only
        // logs.
        if (isNetworkAvailable()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }

        adView.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("TAG", "onAdFailedToLoad: fail");
            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLoaded() {
                Log.e("TAG", "onAdLoaded: loaded");
            }
        });


        // Always constructed because the save dialog calls isLoaded; with ads off nothing is
        // loaded, so save goes directly to the permission request.
        interstitialAd = new InterstitialAd(this);
        if (getResources().getBoolean(R.bool.isAdVisible)) {
            interstitialAd.setAdUnitId(getString(R.string.INTERSTIAL_AD_PUB_ID));
            interstitialAd.setAdListener(new AdListener() {

                @Override
                public void onAdClosed() {
                    // After the ad the save continues with the permission request, so both save
                    // paths end in onPermissionGranted.
                    requestStoragePermission();
                    loadInterstitialAd();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }
            });

            loadInterstitialAd();
        }

        // The helper receives the app folder name and share text, and performs the actions
        // selected by the codes passed to runAction.
        wallpaperHelper = new ImageActionHelper(this, AppConstants.folderName, AppConstants.shareText);

        try {
            showPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        // Acts only on the storage request code and only when a bitmap exists; a denial does
        // nothing.
        if (requestCode == STORAGE_PERMISSION_CODE && bitmap != null) {
            wallpaperHelper.runAction(bitmap, "1");
        }
    }

    @Override
    public void onPermissionDenied(int requestCode) {

    }

    /**
     * Returns true only when there is an active network whose state is connected or connecting.
     */
    public boolean isNetworkAvailable() {
        boolean isNetworkAvailable = false;

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager
                .getActiveNetworkInfo();

        if (activeNetworkInfo != null
                && activeNetworkInfo.isConnectedOrConnecting()) {
            isNetworkAvailable = true;
        }

        return isNetworkAvailable;
    }

    private void initViews() {
        adView = findViewById(R.id.adView);

        imageContainer = findViewById(R.id.rel_img);
        saveButton = findViewById(R.id.btn_save);
        shareButton = findViewById(R.id.btn_share);
        wallpaperButton = findViewById(R.id.btn_setWall);

        nextImage = findViewById(R.id.img_next);

        saveButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        wallpaperButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_save:
                final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertNativeStyle);
                LayoutInflater layoutinflater = LayoutInflater.from(this);
                @SuppressLint("InflateParams") final View customAlert = layoutinflater.inflate(R.layout.native_dialoglayout, null);
                final CheckBox checkBox = customAlert.findViewById(R.id.chk_deletecreation);
                final TextView title = customAlert.findViewById(R.id.txt_titleAlert);
                TextView message = customAlert.findViewById(R.id.txt_titleMessage);

                title.setText(R.string.native_confirmationtitle);
                message.setText(R.string.native_savemessage);
                // The dialog layout is shared with the delete confirmation, so its checkbox is
                // hidden here.
                checkBox.setVisibility(View.GONE);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin = 35;
                layoutParams.topMargin = 2;
                layoutParams.bottomMargin = 2;
                title.setLayoutParams(layoutParams);
                message.setLayoutParams(layoutParams);

                builder.setView(customAlert);
                // Not cancelable, so only SAVE or CANCEL closes it.
                builder.setCancelable(false);

                builder.setPositiveButton("SAVE", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        } else {
                            requestStoragePermission();
                        }
                        dialog.dismiss();
                    }
                });

                builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builder.show();
                break;

            case R.id.btn_setWall:
                final AlertDialog.Builder builder2 = new AlertDialog.Builder(this, R.style.AlertNativeStyle);
                LayoutInflater layoutinflater2 = LayoutInflater.from(this);
                @SuppressLint("InflateParams") final View customAlert2 = layoutinflater2.inflate(R.layout.native_dialoglayout, null);
                final CheckBox checkBox2 = customAlert2.findViewById(R.id.chk_deletecreation);
                final TextView title2 = customAlert2.findViewById(R.id.txt_titleAlert);
                TextView message2 = customAlert2.findViewById(R.id.txt_titleMessage);

                title2.setText(R.string.native_confirmationtitle);
                message2.setText(R.string.native_wallpapermessage);
                checkBox2.setVisibility(View.GONE);

                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams2.leftMargin = 35;
                layoutParams2.topMargin = 2;
                layoutParams2.bottomMargin = 2;
                title2.setLayoutParams(layoutParams2);
                message2.setLayoutParams(layoutParams2);
                checkBox2.setLayoutParams(layoutParams2);


                builder2.setView(customAlert2);
                builder2.setCancelable(false);

                builder2.setPositiveButton("SET", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Errors from the helper are caught so the dialog is still dismissed.
                        try {
                            wallpaperHelper.runAction(bitmap, "3");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        dialog.dismiss();
                    }
                });

                builder2.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builder2.show();
                break;

            case R.id.btn_share:
                // The URI points at the PNG written in onCreate, not at a file saved by the save
                // action.
                if (imageUri != null) {
                    Intent share = new Intent();
                    share.setAction(Intent.ACTION_SEND);
                    share.putExtra(Intent.EXTRA_TEXT, AppConstants.shareText);
                    share.putExtra(Intent.EXTRA_STREAM, imageUri);
                    share.setType("image/*");
                    startActivity(Intent.createChooser(share, "Share Image"));
                } else {
                    Toast.makeText(FinalActivity.this, "Image Not Found", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Writes the bitmap as a PNG named with the current time in milliseconds, so each call creates
     * a new file; PNG is lossless, so the quality of 90 is ignored. The stream is closed before
     * the FileProvider URI is built, and an IOException returns null.
     */
    public Uri saveBitmapToUri(Bitmap bitmap) {
        Uri uri = null;
        try {
            File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            }
            uri = FileProvider.getUriForFile(this, "cas.photo.frame.chhathpooja.provider", file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return uri;
    }

    private void showPreview() {
        try {
            if (EditorState.finalBitmap != null) {
                nextImage.setImageBitmap(EditorState.finalBitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Asks for both storage permissions under STORAGE_PERMISSION_CODE, the code
     * onPermissionGranted checks before saving.
     */
    public void requestStoragePermission() {
        requestAppPermissions(new
                        String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE},
                STORAGE_PERMISSION_CODE);
    }
}
