/*
 * Shows the images in the app's folder on external storage as a swipeable full-screen pager, with
 * a page counter and back, share and delete buttons. onCreate reads the start position and a path
 * array from the launching intent, lists the folder into the static imageFiles array, then builds
 * the pager adapter. The page count and counter follow imageFiles, while each page fragment loads
 * its picture from filePaths. Deleting an image rebuilds both static arrays together and
 * re-creates every page. Leaving shows an interstitial ad when one has loaded, and closing that ad
 * finishes the activity.
 */
package cas.photo.frame.chhathpooja.activity;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cas.photo.frame.chhathpooja.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import ads.slots.AppConstants;

public class CreationViewActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Index of the first page to show, from the "position" extra; onCreate also uses it to pick an
     * entry of imageFiles, so a value at or past the folder's file count throws inside the first
     * try block.
     */
    private static int startPosition;
    /**
     * imageSize comes from the "size" extra and is 0 when absent; savedPage receives the page
     * index restored under pageKey.
     */
    int imageSize, savedPage;
    /**
     * Bundle key under which the current pager index is saved and read back.
     */
    String pageKey = "pageno";
    TextView counterLabel;
    ImageView backButton, shareButton, deleteButton;
    /**
     * Both arrays are sized to the folder's file count in onCreate.
     */
    String[] paths, labels;
    AdView adView;

    /**
     * Paths from the "filepath" extra; every page fragment receives this whole array and loads the
     * entry at its own index, and removeImage rebuilds it in step with imageFiles.
     */
    static String[] filePaths;
    /**
     * Folder listing whose length is the pager's page count and the counter's total; share and
     * delete index it by the pager's current item, so it must stay aligned with the pages shown.
     */
    static File[] imageFiles;
    ViewPager viewPager;
    /**
     * Starts as the app folder, then is replaced by the file at startPosition once the folder has
     * been listed.
     */
    File currentDir;
    ImagePagerAdapter adapter;
    private InterstitialAd interstitialAd;

    /**
     * Requests a fresh interstitial; it runs once at setup and again after each ad closes, so a
     * later back press can find one loaded.
     */
    private void loadInterstitialAd() {
        interstitialAd.loadAd(new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build());
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creationview);

        // Must run before the ad and pager setup below, because those use adView and viewPager,
        // which are only assigned here.
        initViews();

        // The banner is requested only when a network is active or connecting; the listener below
        // only logs load success or failure.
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

        // The interstitial is always constructed because onClick and onBackPressed call isLoaded
        // on it; when ads are turned off no load is requested, so isLoaded stays false and back
        // simply finishes.
        interstitialAd = new InterstitialAd(this);
        if (getResources().getBoolean(R.bool.isAdVisible)) {
            interstitialAd.setAdUnitId(getString(R.string.INTERSTIAL_AD_PUB_ID));
            interstitialAd.setAdListener(new AdListener() {

                @Override
                public void onAdClosed() {
                    // Closing the ad is the end of the back path that showed it, so the activity
                    // finishes here.
                    finish();
                    loadInterstitialAd();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }
            });

            loadInterstitialAd();
        }

        // "position" selects the first page, "filepath" supplies the per-page paths and "size"
        // falls back to 0.
        Intent mIntent = getIntent();
        if (mIntent != null) {
            startPosition = mIntent.getExtras().getInt("position");
            filePaths = mIntent.getStringArrayExtra("filepath");
            imageSize = mIntent.getIntExtra("size", 0);
        }

        try {
            boolean sdCardExist = Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED);

            // Without mounted storage the listing is left empty, so the pager has zero pages and
            // the counter would read "1/0".
            if (!sdCardExist) {
                Toast.makeText(CreationViewActivity.this, "No SDCARD Found!",
                        Toast.LENGTH_LONG).show();
                imageFiles = new File[0];
            } else {
                currentDir = new File(
                        Environment.getExternalStorageDirectory()
                                + File.separator + AppConstants.folderName);
            }

            // The folder is created when missing so the listing below runs on a real directory.
            if (!currentDir.exists()) {
                currentDir.mkdirs();
            }
            if (currentDir.isDirectory()) {
                // labels and paths are sized to match the listing, then currentDir points at the
                // startPosition entry; for example, position 2 in a five-file folder selects the
                // third listed file.
                imageFiles = currentDir.listFiles();

                labels = new String[imageFiles.length];
                paths = new String[imageFiles.length];

                currentDir = imageFiles[startPosition].getAbsoluteFile();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        // Kept in its own try so a failure while listing the folder still lets the pager be set up
        // and opened at startPosition.
        try {
            adapter = new ImagePagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(startPosition);

            updateCounter();
        } catch (Exception e1) {
            e1.printStackTrace();
        }


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                try {
                    // The counter is refreshed on each page change only while at least one file
                    // remains.
                    if (imageFiles.length > 0) {
                        updateCounter();
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Returns true only when there is an active network whose state is connected or connecting;
     * with no active network it returns false.
     */
    public boolean isNetworkAvailable() {
        boolean isNetworkAvailable = false;

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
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
        viewPager = findViewById(R.id.viewpager);
        counterLabel = findViewById(R.id.lbl_count);
        backButton = findViewById(R.id.img_backfullgallery);
        shareButton = findViewById(R.id.btn_sharefullgallery);
        deleteButton = findViewById(R.id.btn_deletefullgallery);

        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outBundle) {
        // The current page is stored before super so it is in the bundle the framework keeps.
        if (viewPager != null) {
            outBundle.putInt(pageKey, viewPager.getCurrentItem());
        }

        super.onSaveInstanceState(outBundle);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Missing keys read as page 0.
            savedPage = savedInstanceState.getInt(pageKey, 0);
        }

        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_backfullgallery:
                // Back button behaves like onBackPressed: show a ready interstitial, whose close
                // finishes the activity, or finish at once.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    finish();
                }
                break;

            case R.id.btn_deletefullgallery:
                // The preference defaults to false, so the confirmation dialog appears until the
                // user once ticks its checkbox and confirms a delete.
                if (CreationActivity.loadPreference(getApplicationContext(), CreationActivity.PREF_DELETE_IMAGE_ALERT, false)) {
                    deleteImage();
                } else {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertNativeStyle);
                    LayoutInflater layoutinflater = LayoutInflater.from(this);
                    @SuppressLint("InflateParams") final View customAlert = layoutinflater.inflate(R.layout.native_dialoglayout, null);
                    final CheckBox checkBox = customAlert.findViewById(R.id.chk_deletecreation);
                    final TextView title = customAlert.findViewById(R.id.txt_titleAlert);
                    TextView message = customAlert.findViewById(R.id.txt_titleMessage);

                    title.setText(R.string.native_confirmationtitle);
                    message.setText(R.string.native_deletemessage);
                    checkBox.setVisibility(View.VISIBLE);

                    // Margins are in raw pixels; the checkbox gets a larger top margin of 20 so it
                    // sits apart from the message.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.leftMargin = 35;
                    layoutParams.topMargin = 2;
                    layoutParams.bottomMargin = 2;
                    title.setLayoutParams(layoutParams);
                    message.setLayoutParams(layoutParams);

                    LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams1.leftMargin = 35;
                    layoutParams1.topMargin = 20;
                    layoutParams1.bottomMargin = 2;
                    checkBox.setLayoutParams(layoutParams1);

                    builder.setView(customAlert);
                    // Not cancelable, so only DELETE or CANCEL closes the dialog.
                    builder.setCancelable(false);

                    builder.setPositiveButton("DELETE", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            try {
                                // The opt-out is stored before deleting, so it sticks even if the
                                // delete then throws and is caught.
                                if (checkBox.isChecked()) {
                                    CreationActivity.savePreference(getApplicationContext(), CreationActivity.PREF_DELETE_IMAGE_ALERT, true);
                                }

                                deleteImage();
                            } catch (Exception e) {
                                e.printStackTrace();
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
                }
                break;

            case R.id.btn_sharefullgallery:
                shareImage();
                break;
        }
    }

    private Toast toast;

    /**
     * Shares the file on the current page through a content URI from the app's FileProvider
     * authority, with the app share text added; if the file no longer exists it shows an error
     * toast and closes the viewer.
     */
    private void shareImage() {
        try {
            File file = imageFiles[viewPager.getCurrentItem()].getAbsoluteFile();
            if (file.exists()) {
                Uri uri = FileProvider.getUriForFile(this, "cas.photo.frame.chhathpooja.provider", file);

                Intent share = new Intent(
                        Intent.ACTION_SEND);
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_TEXT, AppConstants.shareText);
                share.putExtra(Intent.EXTRA_STREAM, uri);
                try {
                    startActivity(Intent.createChooser(share, "Share photo"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.error_img_not_found), Toast.LENGTH_SHORT).show();

                finish();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the MediaStore row whose _data column equals the file's canonical path; if no row
     * was removed and the absolute path differs, for example through a symbolic link, it retries
     * with the absolute path. The file itself is deleted in either case, but an IOException from
     * getCanonicalPath skips the whole method, file delete included.
     */
    public void deleteFromMediaStore(ContentResolver resolver, File file) {
        try {
            String canonicalPath = file.getCanonicalPath();
            Uri uri = MediaStore.Files.getContentUri("external");
            int result = resolver.delete(uri, "_data=?", new String[]{canonicalPath});

            if (result == 0) {
                final String absolutePath = file.getAbsolutePath();
                if (!absolutePath.equals(canonicalPath)) {
                    resolver.delete(uri, "_data=?", new String[]{absolutePath});
                }
            }
            file.delete();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Order matters: delete from MediaStore and disk, drop the entry from the adapter's arrays,
     * then refresh the counter, or finish when no pages remain.
     */
    private void deleteImage() {
        try {
            File file = imageFiles[viewPager.getCurrentItem()].getAbsoluteFile();
            if (file.exists()) {
                deleteFromMediaStore(getContentResolver(), file);
                int currentItem = viewPager.getCurrentItem();
                // With three files, deleting index 1 keeps the former indices 0 and 2, and the
                // counter total drops to 2.
                adapter.removeImage(currentItem);

                // Cancelling the previous toast keeps quick repeated deletes from queueing a row
                // of messages.
                if (toast != null) {
                    toast.cancel();
                }

                toast = Toast.makeText(getApplicationContext(), "Delete photo successfully", Toast.LENGTH_SHORT);
                toast.show();

                if (adapter.getCount() != 0) {
                    updateCounter();
                } else {
                    finish();
                }
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.error_img_not_found), Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counter is 1-based: current item 0 of four files shows "1/4".
     */
    private void updateCounter() {
        String counterText = (viewPager.getCurrentItem() + 1) + "/"
                + imageFiles.length;
        counterLabel.setText(counterText);
    }

    @Override
    public void onBackPressed() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            finish();
        }
    }

    /**
     * Page count reads the static imageFiles on every call, and each page is a new fragment built
     * from its position and the current filePaths array.
     */
    public class ImagePagerAdapter extends FragmentStatePagerAdapter {

        public ImagePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return imageFiles.length;
        }

        @Override
        public Fragment getItem(int position) {

            return PreviewFragment.newInstance(position, filePaths);
        }

        /**
         * Builds new lists holding every entry except index position, in their original order,
         * then swaps them into both static fields before notifying, so getCount and new fragments
         * see the shorter data.
         */
        public void removeImage(int position) {
            try {
                final List<File> fileList = new ArrayList<>();
                final List<String> filePathList = new ArrayList<>();
                for (int i = 0; i < imageFiles.length; i++) {
                    if (position != i) {
                        fileList.add(imageFiles[i]); // Add all except the one to be deleted.
                        filePathList.add(filePaths[i]);
                    }
                }

                imageFiles = fileList.toArray(new File[fileList.size()]);
                filePaths = filePathList.toArray(new String[filePathList.size()]);
                notifyDataSetChanged();

            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        /**
         * Each fragment keeps the index and path array it was created with, so after a removal a
         * kept fragment would show the wrong or a removed image.
         */
        @Override
        public int getItemPosition(Object object) {
            // Always rebuild pages after the data changed
            return POSITION_NONE;
        }
    }

    /*
     * Full screen preview of a single saved image
     */

    public static class PreviewFragment extends Fragment {
        /**
         * Argument keys for the page index and the path array.
         */
        public static final String KEY_PAGE = "ARG_PAGE";
        public static final String KEY_FILE_PATH = "FILE_PATH";
        String[] filePaths;
        private int page;
        ImageView preview;

        /**
         * Values go in the arguments bundle so they are still there when the framework re-creates
         * the fragment.
         */
        public static PreviewFragment newInstance(int page, String[] path) {
            Bundle args = new Bundle();
            args.putInt(KEY_PAGE, page);
            args.putStringArray(KEY_FILE_PATH, path);
            PreviewFragment fragment = new PreviewFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Reads back the values stored by newInstance; page selects one entry of filePaths.
            page = getArguments().getInt(KEY_PAGE);
            filePaths = getArguments().getStringArray(KEY_FILE_PATH);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.creationview_fragment, container, false);

            final ImageView imageRow = view.findViewById(R.id.imgRow);
            preview = view.findViewById(R.id.imgPreview);

            // With a null path array the page is returned without an image; an index outside the
            // array throws and is caught, leaving the page empty.
            try {
                if (filePaths != null) {
                    // load image into imageview
                    Glide.with(getActivity())
                            .load(filePaths[page])
                            .listener(new RequestListener<String, GlideDrawable>() {

                                // Returning false lets Glide carry on with its default failure
                                // handling on the target.
                                @Override
                                public boolean onException(Exception e, String model,
                                                           Target<GlideDrawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(
                                        GlideDrawable resource, String model,
                                        Target<GlideDrawable> target,
                                        boolean isFromMemoryCache, boolean isFirstResource) {
                                    // Once the image is ready the second image view is cleared, so
                                    // only the loaded picture shows; returning false lets Glide
                                    // still set the image on imageRow.
                                    preview.setImageBitmap(null);
                                    return false;
                                }
                            })
                            .into(imageRow);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return view;
        }
    }
}
