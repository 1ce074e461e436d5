/*
 * Shows the images saved in the app's folder on external storage as a grid, opens a viewer when a
 * cell is tapped, and lets the user select and delete images after a long press. On each resume,
 * reloadImages starts LoadFilesTask, which clears the adapter and feeds it one path at a time on
 * the UI thread. Alongside the task, loadFiles rebuilds the imageFiles, filePaths and fileNames
 * arrays, which the viewer intent and deletion index by adapter position. The adapter holds which
 * rows are selected, while the activity holds selectionMode and which toolbar is visible;
 * onBackPressed, onClick and exitSelectionMode reset all of these together. Deletion runs
 * confirmDelete, then an optional dialog, then deleteSelectedFiles, which calls deleteMediaFile
 * for each selected file.
 */
package cas.photo.frame.chhathpooja.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cas.photo.frame.chhathpooja.R;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import ads.slots.AppConstants;

/**
 * Both permission callbacks are empty, so granting or denying storage access triggers nothing;
 * images are reloaded only in onResume.
 */
public class CreationActivity extends RuntimePermissionsActivity implements View.OnClickListener {
    private static final int REQUEST_STORAGE_PERMISSION = 777;
    /**
     * Preference key that defaults to false; once it is stored as true, confirmDelete deletes
     * without showing the dialog.
     */
    public static final String PREF_DELETE_IMAGE_ALERT = "delete_image_alert";
    /**
     * fileNames, filePaths and imageFiles are parallel: index i refers to the same file in each,
     * and loadFiles rebuilds all three from one directory listing.
     */
    String[] fileNames;
    String[] filePaths;
    File[] imageFiles;
    /**
     * Stays null when external storage is not mounted, and the null checks in onCreate then skip
     * folder creation and loadFiles.
     */
    File galleryDir;
    CreationActivity.LoadFilesTask loadTask;

    TextView emptyView;
    TextView selectedCountView;
    RelativeLayout defaultToolbar,selectionToolbar;
    ImageView backButton, selectionBackButton, deleteButton;

    /**
     * When true, a tap on a cell toggles its selection instead of opening the viewer; only a long
     * press sets it.
     */
    boolean selectionMode = false;
    private RecyclerView recyclerView;
    private GalleryAdapter adapter;
    AdView adView;
    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so
     * loadPreference sees the new value right away.
     */
    public static void savePreference(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static boolean loadPreference(Context context, String key, boolean defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creation);
        bindViews();

        // An ad is requested only when a network is up or connecting, but the listener is attached
        // in both cases.
        if (isNetworkAvailable()) {
            final AdRequest adRequest = new AdRequest.Builder().build();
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

        try{
        String state = Environment.getExternalStorageState();
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(getApplicationContext(), "No SDCARD Found!", Toast.LENGTH_LONG).show();
        } else {
            // Folder path is the external storage root, a separator, then AppConstants.folderName.
            this.galleryDir = new File(Environment.getExternalStorageDirectory() + File.separator + AppConstants.folderName);
        }
        // mkdirs also creates missing parent folders; its result is ignored, and the exists()
        // check below decides whether loadFiles runs.
        if (galleryDir != null && !galleryDir.exists()) {
            this.galleryDir.mkdirs();
        }

        if (galleryDir != null && galleryDir.exists()) {
            loadFiles();
        }

        // The adapter starts empty; LoadFilesTask fills it from onResume, which runs after
        // onCreate.
        adapter = new GalleryAdapter();

        setupLayoutManager();
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

            requestAppPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSION);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Counts a network that is still connecting as available, so the ad request can go out before
     * the connection completes.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    @Override
    public void onBackPressed() {
        // A visible selection toolbar means selection mode is on, so Back leaves that mode rather
        // than closing the screen.
        if (selectionToolbar.getVisibility()==View.VISIBLE){
            adapter.clearSelection();
            selectionToolbar.setVisibility(View.GONE);
            defaultToolbar.setVisibility(View.VISIBLE);
            selectionMode = false;
        }else {
            finish();
        }
    }

    @Override
    public void onPermissionGranted(int requestCode) {

    }

    @Override
    public void onPermissionDenied(int requestCode) {

    }

    private void bindViews() {
        adView = findViewById(R.id.adView);

        recyclerView = findViewById(R.id.recycler_view);
        emptyView = findViewById(R.id.txtNoImageSaved);

        defaultToolbar = findViewById(R.id.layout_defaulttoolbar);
        selectionToolbar = findViewById(R.id.layout_selectiontoolbar);

        backButton = findViewById(R.id.img_backDT);
        selectionBackButton = findViewById(R.id.img_backST);
        selectedCountView = findViewById(R.id.txt_selectedST);
        deleteButton = findViewById(R.id.img_deleteST);

        backButton.setOnClickListener(this);
        selectionBackButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }

    /**
     * Must run after the adapter's item count changes; it is called when the load task ends and
     * after a deletion.
     */
    private void updateEmptyState() {
        if (adapter.getItemCount() == 0) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Uses 3 columns in portrait and 4 in every other orientation.
     */
    private void setupLayoutManager() {
        GridLayoutManager layoutManager;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutManager = new GridLayoutManager(getApplicationContext(), 3);
        } else {
            layoutManager = new GridLayoutManager(getApplicationContext(), 4);
        }
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * If listFiles returns null, reading its length throws. The exception is printed, imageFiles
     * is left null, and filePaths and fileNames keep their previous contents. The adapter's rows
     * come from a separate listing of the same folder done by LoadFilesTask.
     */
    private void loadFiles() {

        try {
            if (galleryDir.isDirectory()) {

                imageFiles = galleryDir.listFiles();
                filePaths = new String[imageFiles.length];
                fileNames = new String[imageFiles.length];
                for (int i = 0; i < imageFiles.length; i++) {

                    filePaths[i] = imageFiles[i].getAbsolutePath();
                    fileNames[i] = imageFiles[i].getName();
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_backDT:
                finish();
                break;
            // Does the same reset as onBackPressed when the selection toolbar is showing.
            case R.id.img_backST:
                selectionToolbar.setVisibility(View.GONE);
                defaultToolbar.setVisibility(View.VISIBLE);
                adapter.clearSelection();
                selectionMode = false;
                break;
            case R.id.img_deleteST:
                confirmDelete();
                break;
        }
    }

    /**
     * Shows a toast when nothing is selected. Otherwise it deletes at once if the "don't ask
     * again" preference is set, or first shows a dialog. Any exception raised while the dialog is
     * being built becomes a generic error toast.
     */
    private void confirmDelete() {
        try{
        if (adapter.getSelectedCount() != 0) {
            if (loadPreference(getApplicationContext(), CreationActivity.PREF_DELETE_IMAGE_ALERT, false)) {
                deleteSelectedFiles();
            } else {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.AlertNativeStyle);
                View dialogView = LayoutInflater.from(this).inflate(R.layout.native_dialoglayout, null);
                CheckBox acceptBox = dialogView.findViewById(R.id.chk_deletecreation);
                TextView titleTextView = dialogView.findViewById(R.id.txt_titleAlert);
                TextView titleMessageTextView = dialogView.findViewById(R.id.txt_titleMessage);
                titleTextView.setText(R.string.native_confirmationtitle);
                titleMessageTextView.setText(R.string.native_deletemessage);
                acceptBox.setVisibility(View.VISIBLE);
                // LayoutParams margins are in pixels, so these offsets change with screen density;
                // FILL_PARENT acts the same as MATCH_PARENT.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin = 35;
                layoutParams.topMargin = 2;
                layoutParams.bottomMargin = 2;
                titleTextView.setLayoutParams(layoutParams);
                titleMessageTextView.setLayoutParams(layoutParams);
                // The checkbox gets its own params so it can have a larger top margin (20) than
                // the title and message (2).
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams2.leftMargin = 35;
                layoutParams2.topMargin = 20;
                layoutParams2.bottomMargin = 2;
                acceptBox.setLayoutParams(layoutParams2);
                alertDialogBuilder.setView(dialogView);
                // Because the dialog cannot be cancelled, only DELETE or CANCEL closes it.
                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.setPositiveButton("DELETE", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        try {
                            // The preference is saved only when the box is ticked, and nothing in
                            // this activity sets it back to false.
                            if (acceptBox.isChecked()) {
                                CreationActivity.savePreference(getApplicationContext(), CreationActivity.PREF_DELETE_IMAGE_ALERT, true);
                            }
                            deleteSelectedFiles();
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                        dialogInterface.dismiss();
                    }
                });
                alertDialogBuilder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        dialogInterface.dismiss();
                    }
                });
                alertDialogBuilder.show();
            }
        } else {
            Toast.makeText(getApplicationContext(), "No Image Selected", Toast.LENGTH_SHORT).show();
        }
    }
        catch (Exception e){
        Toast.makeText(getApplicationContext(), getString(R.string.error_went_wrong), Toast.LENGTH_SHORT).show();
    }
    }


    private void deleteSelectedFiles() {
try{
    // SparseBooleanArray keys are kept in ascending order, so this list is sorted ascending, which
    // the reverse walk below depends on.
    List<Integer> positions = adapter.getSelectedPositions();
    int count = positions.size();

    // Walk from the highest position down so removals don't shift the remaining indices
    for (int i = count - 1; i >= 0; i--) {
        // Example: with rows 1 and 4 selected, row 4 is removed first and then row 1; removing row
        // 1 first would move the old row 4 to position 3.
        int index = positions.get(i);

        // Indexes the array from the last loadFiles call with an adapter position.
        File file = imageFiles[index].getAbsoluteFile();
        // A missing file ends the loop. Files already deleted stay deleted, and the success toast
        // below is still shown.
        if (!file.exists()) {
            Toast.makeText(getApplicationContext(), R.string.error_img_not_found, Toast.LENGTH_SHORT).show();
            break;
        } else {
            deleteMediaFile(getApplicationContext().getContentResolver(), file);
            adapter.removeItem(index);
        }

    }

    // A count above 1 gives the plural, so deleting 3 images shows "Delete photos successfully".
    String message = "Delete " +((count > 1 ? "photo" + "s" : "photo")) + " successfully";
    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();


    // Rebuilds the arrays so later positions match the remaining files; updateEmptyState then
    // hides the grid if the last image was removed.
    loadFiles();
    updateEmptyState();
    // Clearing the selection is required because the stored positions pointed at rows that have
    // been removed or shifted.
    exitSelectionMode();
} catch (Exception e)
{
        e.printStackTrace();
        }
        }


private void exitSelectionMode() {
        try{
        this.selectionMode = false;
        defaultToolbar.setVisibility(View.VISIBLE);
        selectionToolbar.setVisibility(View.GONE);
        adapter.clearSelection();
        } catch (Exception e)
        {
        e.printStackTrace();
        }
        }


/**
 * Refreshes the toolbar count after each toggle, formatting R.string.selected_count with the
 * number of selected rows.
 */
private void toggleSelection(int position) {
        adapter.toggleItem(position);
        String countText = getString(R.string.selected_count, adapter.getSelectedCount());
        selectedCountView.setText(countText);

        }


// Removes the file through MediaStore, retrying with the absolute path when the canonical path matched nothing, then
// from the disk in case MediaStore had not indexed it
public void deleteMediaFile(ContentResolver contentResolver, File file) {
        try{
        String canonicalPath;
        try {
        // The canonical path resolves symlinks and "." or ".." parts; if that fails with an
        // IOException, the absolute path is used.
        canonicalPath = file.getCanonicalPath();
        } catch (IOException e) {
        canonicalPath = file.getAbsolutePath();
        }
        // Looks up the row in the external MediaStore files table, whose "_data" column holds each
        // file's path.
        Uri uri = MediaStore.Files.getContentUri("external");
        if (contentResolver.delete(uri, "_data=?", new String[]{canonicalPath}) == 0) {
        String absolutePath = file.getAbsolutePath();
        if (!absolutePath.equals(canonicalPath)) {
        contentResolver.delete(uri, "_data=?", new String[]{absolutePath});
        }
        }
        // Runs whether or not a MediaStore row was removed; its boolean result is ignored.
        file.delete();
        }catch (Exception e)
        {
        Toast.makeText(getApplicationContext(), getString(R.string.error_went_wrong), Toast.LENGTH_SHORT).show();
        }
        }

/**
 * The task fills the adapter asynchronously, while loadFiles refreshes the parallel arrays
 * synchronously on the main thread.
 */
private void reloadImages() {
        loadTask = new CreationActivity.LoadFilesTask(adapter);
        loadTask.execute();
        loadFiles();
        }

@Override
public void onResume() {
        super.onResume();
        reloadImages();
        }


/**
 * onPreExecute clears the adapter on the UI thread. doInBackground lists the folder and publishes
 * each path. onProgressUpdate appends each path without notifying the view, and onPostExecute
 * notifies once and updates the empty view.
 */
public class LoadFilesTask extends AsyncTask<Void, String, Void> {

    GalleryAdapter galleryAdapter;
    File f;

    public LoadFilesTask(GalleryAdapter galleryAdapter) {
        this.galleryAdapter = galleryAdapter;
    }

    @Override
    protected void onPreExecute() {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + AppConstants.folderName + "/";

        f = new File(path);
        // clearItems sends no notification, so the grid shows the change only when onPostExecute
        // calls notifyDataSetChanged.
        galleryAdapter.clearItems();
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... nothing) {
        File[] files = f.listFiles();
        // A folder that is missing or unreadable gives null. The task then ends with no items, and
        // onPostExecute shows the empty view.
        if (files == null) {
            return null;
        } else {
            for (File file : files) {
                publishProgress(file.getAbsolutePath());
                // Cancellation is checked after each path; a cancelled task calls onCancelled
                // instead of onPostExecute, so the final notify is skipped.
                if (isCancelled()) {
                    break;
                }
            }
            return null;
        }
    }

    @Override
    protected void onProgressUpdate(String... value) {
        galleryAdapter.addItem(value[0]);
        super.onProgressUpdate(value);
    }

    @Override
    protected void onPostExecute(Void nothing) {
        galleryAdapter.notifyDataSetChanged();
        updateEmptyState();
        super.onPostExecute(nothing);
    }

}

/**
 * items holds absolute file paths in listing order. selectedPositions stores only selected
 * positions, each mapped to true.
 */
public class GalleryAdapter extends RecyclerView.Adapter {
    List<String> items = new ArrayList<>();
    private SparseBooleanArray selectedPositions = new SparseBooleanArray();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRow(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindRow((ImageViewHolder) holder, position);
    }

    public ImageViewHolder createRow(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.creation_row, parent, false);
        return new ImageViewHolder(view);
    }

    public void bindRow(final ImageViewHolder holder, int position) {

        // The row's activated state mirrors its selection, so each rebind after a notify refreshes
        // how the row looks.
        holder.itemView.setActivated(selectedPositions.get(position, false));

        String currentFile = new File(items.get(position)).getAbsolutePath();

        Glide.with(getApplicationContext())
                .load("file://" + currentFile).centerCrop().crossFade().placeholder(R.drawable.preview_creation).into(holder.imageView);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The viewer receives the whole filePaths array, the adapter's item count and
                    // the tapped position.
                    if (!selectionMode) {
                        Intent intent = new Intent(getApplicationContext(), CreationViewActivity.class);
                        intent.putExtra("filepath", filePaths);
                        intent.putExtra("size", items.size());
                        intent.putExtra("position", holder.getAdapterPosition());
                        startActivity(intent);
                    } else {
                        // Reads the position at click time, not the bound one, so the right row is
                        // toggled even after removals have shifted rows.
                        int adapterPosition = recyclerView.getChildAdapterPosition(view);
                        toggleSelection(adapterPosition);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Every long press turns on selection mode and toggles the row, so long-pressing a row
        // that is already selected deselects it. Returning true consumes the event, so no click
        // follows.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                selectionMode = true;
                defaultToolbar.setVisibility(View.GONE);
                selectionToolbar.setVisibility(View.VISIBLE);

                int adapterPosition = recyclerView.getChildAdapterPosition(v);
                toggleSelection(adapterPosition);

                return true;
            }
        });
    }

    void addItem(String value) {
        items.add(value);
    }

    void clearItems() {
        items.clear();
    }

    /**
     * The selection map is not shifted here; deleteSelectedFiles clears it afterwards through
     * exitSelectionMode.
     */
    public void removeItem(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Deselecting removes the key instead of storing false, so size() equals the number of
     * selected rows.
     */
    public void toggleItem(int position) {
        if (selectedPositions.get(position, false)) {
            selectedPositions.delete(position);
        } else {
            selectedPositions.put(position, true);
        }

        notifyItemChanged(position);
    }

    /**
     * notifyDataSetChanged rebinds every visible row so that each one loses its activated state.
     */
    public void clearSelection() {
        selectedPositions.clear();
        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        return selectedPositions.size();
    }

    public List<Integer> getSelectedPositions() {
        List<Integer> selectedPositionList = new ArrayList<>(selectedPositions.size());
        for (int i = 0; i < selectedPositions.size(); i++) {
            selectedPositionList.add(selectedPositions.keyAt(i));
        }
        return selectedPositionList;
    }

    /**
     * Holds the row's ImageView so that bindRow does not look it up on every bind.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ImageViewHolder(View rowView) {
            super(rowView);

            imageView = rowView.findViewById(R.id.img_rowgallery);

        }
    }
}
}
