/*
 * Builds an editable composition from the photo passed in the FINAL_URI extra. A background task
 * loads the frame bitmaps and the photo, then places the photo as a masked ShapeView in editLayout
 * with a frame image drawn over it. Users can add up to three photos (pick, then crop, then
 * addShape), add text and clip-art stickers in stickerViewLayout, and change the mask or apply an
 * effect to the tapped shape. EditorState.shapeItems holds one ShapeItem per shape, matched to
 * selectedViewId by view id, and imageSelected gates the shape and effect tools. Confirming
 * captures both layouts into EditorState.finalBitmap and opens FinalActivity, showing a loaded
 * interstitial first; pendingAction holds the screen to open once that ad closes.
 */
package cas.photo.frame.chhathpooja.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cas.photo.frame.chhathpooja.R;
import cas.photo.frame.chhathpooja.ShapeUtils.ShapeView;
import cas.photo.frame.chhathpooja.StickUtils.ClipArt;
import cas.photo.frame.chhathpooja.StickUtils.StickerTextView;
import cas.photo.frame.chhathpooja.StickUtils.StickerView;
import cas.photo.frame.chhathpooja.crop.CropImage;
import cas.photo.frame.chhathpooja.crop.CropImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.bumptech.glide.Glide;
import com.lyrebirdstudio.lyrebirdlibrary.EffectFragment;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import javax.crypto.NoSuchPaddingException;

import ads.slots.AppConstants;
import ads.slots.BitmapLoader;
import ads.slots.EditorState;
import ads.slots.EffectAdapter;
import ads.slots.EffectItems;
import ads.slots.FrameBitmapLoader;
import ads.slots.PrefsUtils;
import ads.slots.ShapeItem;
import ads.slots.ToastUtils;
import ads.slots.UriPathUtils;

public class EditActivity extends RuntimePermissionsActivity implements View.OnClickListener {
    /**
     * Unmasked bitmap of the most recently added or tapped shape; each effect starts from a fresh
     * copy of it, so effects replace one another rather than stacking.
     */
    Bitmap shapeSourceBitmap;
    /**
     * Mutable ARGB_8888 copy that an effect is drawn into before it is masked and stored on the
     * selected ShapeItem.
     */
    Bitmap effectSourceBitmap;
    Uri imageUri;
    ShapeAdapter shapeAdapter;
    FrameAdapter frameAdapter;
    ImageView frameImage;
    RelativeLayout editLayout,stickerViewLayout;
    RecyclerView shapeRecycler, frameRecycler, effectRecycler;
    LinearLayout navigationMenuLayout,frameLayout,addButton,shapeButton,frameButton,effectButton,stickerButton,
            textButton, confirmButton, shapeLayout,effectLayout, opacityShapeLayout;
    ImageView backShapeButton, backFrameButton, backEffectButton;
    EffectAdapter effectAdapter;
    SeekBar opacitySeekBar;
    /**
     * Results of the latest createMaskedBitmap call, shared by every caller; callers set them to
     * null once the result is wrapped in a drawable.
     */
    Bitmap mergedBitmap, maskBitmap;
    StickerTextView textSticker;
    ClipArt clipArt;
    String emptyText = "";
    ShapeView shapeView;
    /**
     * Filled on the background thread by loadFrameBitmaps; an index into this list is both the
     * frame's position in frameRecycler and the argument to showFrame.
     */
    ArrayList<Bitmap> frameBitmaps;
    Bitmap effectBitmap;
    /**
     * Latest progress reported by the effect adapter's listener; the code here only stores it.
     */
    int effectIntensity;
    private InterstitialAd interstitialAd;

    /**
     * Called once in onCreate and again after every close, so an ad can be ready for the next
     * confirm, text or sticker action.
     */
    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();
        interstitialAd.loadAd(adRequest);
    }
    /**
     * shapeCount counts added shapes and doubles as both view id and ShapeItem id, so the first
     * shape gets id 1 and the second gets 2. clipArtCount and textCount are post-incremented, so
     * the first clip art and the first text get id 0. shapeIndex is never changed here, so every
     * new shape starts with mask 0.
     */
    int selectedFrame = 0, shapeIndex = 0, shapeCount = 0,clipArtCount = 0,textCount=0;
    /**
     * Id of the tapped ShapeView, or -1 after a tap on the empty editing area; the shape and
     * effect tools only act on the ShapeItem with this id.
     */
    int selectedViewId = 0;
    int selectedShapeIndex=0;
    int selectedFramePosition=0;
    /**
     * Each of these flags turns true when the first item of its kind is added; until one is true,
     * resetSelections does nothing.
     */
    boolean hasShapes;
    boolean hasClipArts;
    boolean hasTexts;
    // Screen to open once the interstitial ad is closed: 1 final, 2 add text, 3 smiley
    int pendingAction = 0;
    /**
     * The load task's onPostExecute runs on the main thread only after onCreate returns, so the
     * layout managers set below are in place before the adapters are attached.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_edit);
        interstitialAd = new InterstitialAd(this);
        // When the resource flag is false, the ad is never loaded, so every isLoaded check falls
        // through and the target screen opens directly.
        if (getResources().getBoolean(R.bool.isAdVisible)) {
            interstitialAd.setAdUnitId(getString(R.string.INTERSTIAL_AD_PUB_ID));
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }
                @Override
                public void onAdClosed() {
                    // A value of 0 opens nothing. Request codes 2 and 3 match the text and sticker
                    // branches of onActivityResult.
                    if (pendingAction == 1) {
                        Intent i = new Intent(EditActivity.this, FinalActivity.class);
                        startActivity(i);
                    } else if (pendingAction == 2) {
                        Intent i = new Intent(getApplicationContext(), AddtextActivity.class);
                        startActivityForResult(i, 2);
                    } else if (pendingAction == 3) {
                        Intent i = new Intent(getApplicationContext(), SmileyActivity.class);
                        startActivityForResult(i, 3);
                    }
                    loadInterstitialAd();
                }
            });
            loadInterstitialAd();
        }
        findViews();
        try {
            Intent intent = getIntent();
            if (intent != null) {
                // A missing extra makes this line throw, and the catch below skips the load, so no
                // image is shown and no progress dialog appears.
                imageUri = Uri.parse(intent.getStringExtra("FINAL_URI"));
                new BitmapLoadTask(imageUri).execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each RecyclerView needs its own LayoutManager, so three horizontal managers are created.
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager horizontalLayoutManager1 = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);

        shapeRecycler.setLayoutManager(horizontalLayoutManager);
        frameRecycler.setLayoutManager(horizontalLayoutManager1);

        LinearLayoutManager horizontalLayoutManager2 = new LinearLayoutManager(EditActivity.this);
        horizontalLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        effectRecycler.setLayoutManager(horizontalLayoutManager2);
    }
    /**
     * Binds the views and routes their clicks through onClick; the panel layouts are also passed
     * to every ShapeView and sticker so those can show and hide them.
     */
    private void findViews() {
        frameImage = findViewById(R.id.imageFrame);
        editLayout = findViewById(R.id.relative_edit);
        stickerViewLayout = findViewById(R.id.relative_stickerview);
        frameRecycler = findViewById(R.id.recyclerViewFrame);
        shapeRecycler = findViewById(R.id.recyclerViewShape);
        effectRecycler = findViewById(R.id.recyclerViewEffect);
        navigationMenuLayout = findViewById(R.id.layout_navigation_menu);
        shapeLayout = findViewById(R.id.layout_shape);
        frameLayout = findViewById(R.id.layout_frame);
        effectLayout = findViewById(R.id.layout_effect);
        opacityShapeLayout = findViewById(R.id.layout_opacity_shape);
        addButton = findViewById(R.id.btn_addNAVMENU);
        shapeButton = findViewById(R.id.btn_shapeNAVMENU);
        frameButton = findViewById(R.id.btn_frameNAVMENU);
        effectButton = findViewById(R.id.btn_effectNAVMENU);
        stickerButton = findViewById(R.id.btn_stickerNAVMENU);
        textButton = findViewById(R.id.btn_textNAVMENU);
        confirmButton = findViewById(R.id.btn_confirmNAVMENU);
        backShapeButton = findViewById(R.id.btn_back_shape);
        backFrameButton = findViewById(R.id.btn_back_frame);
        backEffectButton = findViewById(R.id.btn_back_effect);
        opacitySeekBar = findViewById(R.id.seekbar_opacity_shape);
        addButton.setOnClickListener(this);
        shapeButton.setOnClickListener(this);
        frameButton.setOnClickListener(this);
        effectButton.setOnClickListener(this);
        stickerButton.setOnClickListener(this);
        textButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        backShapeButton.setOnClickListener(this);
        backFrameButton.setOnClickListener(this);
        backEffectButton.setOnClickListener(this);
        navigationMenuLayout.setOnClickListener(this);
        shapeLayout.setOnClickListener(this);
        frameLayout.setOnClickListener(this);
        editLayout.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        // All navigation buttons, back buttons and the editing area share this dispatcher, keyed
        // by view id.
        switch (v.getId()) {
            case R.id.btn_addNAVMENU:
                // Adding a photo clears the selection first. Storage permission leads to
                // onPermissionGranted, then pickImage, then the crop screen, then addShape.
                imageSelected = false;
                selectedShapeIndex=0;
                // The cap counts every ShapeItem, including the photo loaded at start; with the
                // initial photo plus two added ones, the size is 3 and only the toast appears.
                if (EditorState.shapeItems.size() == 3) {
                    ToastUtils.show(getApplicationContext(), "Sorry, you can't add more than 3 photos");
                } else {
                    requestStoragePermissions();
                }
                break;
            case R.id.btn_back_effect:
                // Each back button scrolls its list to the start and swaps its panel for the
                // navigation menu.
                effectRecycler.scrollToPosition(0);
                effectLayout.setVisibility(View.GONE);
                navigationMenuLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_back_frame:
                frameRecycler.scrollToPosition(0);
                frameLayout.setVisibility(View.GONE);
                navigationMenuLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_back_shape:
                shapeRecycler.scrollToPosition(0);
                shapeLayout.setVisibility(View.GONE);
                navigationMenuLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_confirmNAVMENU:
                try {
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.AlertNativeStyle);
                        LayoutInflater inflater = LayoutInflater.from(this);
                        View dialogView = inflater.inflate(R.layout.native_dialoglayout, null);
                        CheckBox deleteCheckBox = dialogView.findViewById(R.id.chk_deletecreation);
                        TextView titleTXT = dialogView.findViewById(R.id.txt_titleAlert);
                        TextView messageTXT = dialogView.findViewById(R.id.txt_titleMessage);
                        titleTXT.setText(R.string.native_confirmationtitle);
                        messageTXT.setText(R.string.native_confirmmessage);
                        deleteCheckBox.setVisibility(View.GONE);

                        // Margins are raw pixel values, applied alike to the title, the message
                        // and the hidden checkbox.
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        lp.leftMargin = 35;
                        lp.topMargin = 2;
                        lp.bottomMargin = 2;
                        titleTXT.setLayoutParams(lp);
                        messageTXT.setLayoutParams(lp);
                        deleteCheckBox.setLayoutParams(lp);

                        alertDialog.setView(dialogView);
                        alertDialog.setCancelable(false);

                        alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    // pendingAction is set before the ad is shown so that
                                    // onAdClosed knows to open FinalActivity.
                                    pendingAction = 1;
                                    // Shape, sticker and clip-art controls are hidden first, so
                                    // the capture on the next line sees the layouts without them.
                                    clearShapeSelection();
                                    hideStickerControls();
                                    hideClipArtControls();
                                    // The composed image is handed over through the shared
                                    // EditorState rather than through the Intent.
                                    EditorState.finalBitmap = EditorState.captureLayouts(editLayout,stickerViewLayout);
                                    if (interstitialAd.isLoaded()) {
                                        interstitialAd.show();
                                    } else {
                                        Intent i = new Intent(EditActivity.this, FinalActivity.class);
                                        startActivity(i);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                dialog.dismiss();
                            }
                        });
                        alertDialog.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alertDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_effectNAVMENU:
                // A child count of exactly 1 shows a hint instead of the panel; a ShapeView must
                // also have been tapped so that imageSelected is true.
                if (editLayout.getChildCount() == 1) {
                    Toast.makeText(getApplicationContext(), "Please Add More Shape", Toast.LENGTH_SHORT).show();
                } else if (!imageSelected){
                    Toast.makeText(getApplicationContext(), "Please Tap to Select Image", Toast.LENGTH_SHORT).show();
                } else {
                navigationMenuLayout.setVisibility(View.GONE);
                effectLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_frameNAVMENU:
                // The frame panel has no guard because a frame applies to the whole picture, not
                // to a selected shape.
                navigationMenuLayout.setVisibility(View.GONE);
                frameLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_shapeNAVMENU:
                if (editLayout.getChildCount() == 1) {
                    Toast.makeText(getApplicationContext(), "Please Add More Shape", Toast.LENGTH_SHORT).show();
                } else if (!imageSelected){
                    Toast.makeText(getApplicationContext(), "Please Tap to Select Image", Toast.LENGTH_SHORT).show();
                } else {
                    navigationMenuLayout.setVisibility(View.GONE);
                    shapeLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_stickerNAVMENU:
                // Same pattern as confirm: record the target, hide all controls, then show the ad
                // or open the smiley picker with request code 3.
                pendingAction = 3;
                clearShapeSelection();
                hideClipArtControls();
                hideStickerControls();
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    Intent i = new Intent(getApplicationContext(), SmileyActivity.class);
                    startActivityForResult(i, 3);
                }
                break;
            case R.id.btn_textNAVMENU:
                // Same pattern for text, with request code 2 routed to addText on return.
                pendingAction = 2;
                clearShapeSelection();
                hideClipArtControls();
                hideStickerControls();
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    Intent i1 = new Intent(getApplicationContext(), AddtextActivity.class);
                    startActivityForResult(i1, 2);
                }
                break;
            case R.id.relative_edit:
                // Tapping the bare editing area closes the opacity panel. The navigation menu
                // comes back unless the shape or frame panel is open. The selection is cleared,
                // and -1 makes the shape and effect tools skip the lookup.
                opacityShapeLayout.setVisibility(View.GONE);

                if(shapeLayout.getVisibility()==View.VISIBLE || frameLayout.getVisibility()==View.VISIBLE){
                    navigationMenuLayout.setVisibility(View.GONE);
                }else{
                    navigationMenuLayout.setVisibility(View.VISIBLE);
                }

                imageSelected = false;
                resetSelections();
                setSelectedViewId(-1);
                break;
            case R.id.relative_stickerview:
                // Only clip-art controls are hidden for this id.
                hideClipArtControls();
                break;
        }
    }
    private void loadFrameBitmaps() {
        // Runs on the background thread from loadBitmap. If the loader throws, the assignment
        // never happens and frameBitmaps stays the empty list, so the frame list and frame image
        // are skipped.
        try {
            frameBitmaps = new ArrayList<>();
            if (frameBitmaps.size() == 0) {
                frameBitmaps = FrameBitmapLoader.loadFrames(getApplicationContext());
            }
        } catch (IOException | NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException e) {
            e.printStackTrace();
        }
    }
    private void showFrame(int frameNo) {
        // An empty list leaves the frame image unchanged; an index outside the list is caught and
        // shown as a toast.
        try {
            if (frameBitmaps.size() != 0) {
                frameImage.setImageBitmap(frameBitmaps.get(frameNo));
            }
        } catch (Exception e) {
            ToastUtils.show(getApplicationContext(), R.string.error_went_wrong);
        }
    }
    private void addShape(Bitmap bitmap) {
        // The new shape is masked with the current shapeIndex and wrapped in a ShapeView that
        // receives the panels and opacity slider. It gets id shapeCount, and a ShapeItem records
        // its image view, original bitmap, masked bitmap and mask index. The item's bitmap starts
        // as the original and is later replaced by effect output.
        clearShapeSelection();
        try {
            if (editLayout.getChildCount() != 0) {
                clearShapeSelection();
            }
            shapeSourceBitmap = bitmap;
            Bitmap maskedBitmap = createMaskedBitmap(shapeIndex,bitmap);
            shapeView = new ShapeView(getApplicationContext(), maskedBitmap, opacitySeekBar,
                    opacityShapeLayout, navigationMenuLayout, shapeLayout, frameLayout, effectLayout);
            // The view is added before its id is set; the same shapeCount value is then given to
            // the ShapeItem so the two can be matched later.
            editLayout.addView(shapeView);
            shapeCount++;
            shapeView.setId(shapeCount);
            ShapeItem item = new ShapeItem();
            item.setImageView(shapeView.getImageView());
            item.setId(shapeCount);
            item.setOriginalBitmap(bitmap);
            item.setMaskedBitmap(maskedBitmap);
            item.setShapeIndex(shapeIndex);
            item.setBitmap(shapeSourceBitmap);
            EditorState.shapeItems.add(item);
            hasShapes = true;
            resetSelections();
            // A tap selects this shape. The loop finds the ShapeItem with the same id and restores
            // shapeSourceBitmap to that item's original, so the next effect starts from the
            // unedited photo.
            shapeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageSelected=true;
                    resetSelections();
                    if (opacityShapeLayout.getVisibility() == View.VISIBLE) {
                        opacityShapeLayout.setVisibility(View.GONE);
                        navigationMenuLayout.setVisibility(View.VISIBLE);
                    }
                    for (int i = 0; i < EditorState.shapeItems.size(); i++) {
                        ShapeItem item = EditorState.shapeItems.get(i);
                        if (item.getId() == v.getId()) {
                            setSelectedViewId(v.getId());
                            shapeSourceBitmap = item.getOriginalBitmap();
                            selectedShapeIndex= item.getShapeIndex();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Builds effectAdapter only when a source bitmap exists. On an effect click with a selected
     * shape, it copies shapeSourceBitmap, filters the copy and stores it as the item's bitmap. It
     * then masks the copy with the item's mask index and sets it as the shape's background at the
     * slider's opacity.
     */
    public void applyEffect() {
        try {
            if (shapeSourceBitmap != null) {
                if (effectSourceBitmap == null) {
                    effectSourceBitmap = shapeSourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
                }
                if (EffectFragment.d == null) {
                    EffectFragment.a();
                }

                effectAdapter = new EffectAdapter(EffectItems.effects, new EffectAdapter.EffectClickListener() {
                    @Override
                    public void onEffectClick(int position) {
                        int childCount = editLayout.getChildCount();
                        int viewID = getSelectedViewId();
                        // The same guards as the navigation buttons are repeated here because the
                        // effect list can be used while its panel is open.
                        if (childCount == 1) {
                            Toast.makeText(getApplicationContext(), "Please Add More Shape", Toast.LENGTH_SHORT).show();
                        } else if(!imageSelected) {
                            Toast.makeText(getApplicationContext(), "Please Tap to Select Image", Toast.LENGTH_SHORT).show();
                        } else if (viewID != -1) {
                            for (int j = 0; j < EditorState.shapeItems.size(); j++) {
                                ShapeItem item = EditorState.shapeItems.get(j);
                                if (item.getId() == viewID) {
                                    if (effectSourceBitmap != null) {
                                        // The copy is remade on every click, so choosing a second
                                        // effect replaces the first instead of applying on top of
                                        // it.
                                        effectSourceBitmap = shapeSourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
                                    }
                                    // Only the first 34 effects are applied to the bitmap
                                    if (position <= 33) {
                                        // For a position above 33 no filter runs, so the copy
                                        // stays unfiltered; for example, position 40 shows the
                                        // unedited photo in the shape's current mask.
                                        EffectFragment.a(position, effectSourceBitmap);
                                    }

                                    // Storing the filtered copy on the item means a later mask
                                    // change in ShapeAdapter re-masks this bitmap and keeps the
                                    // effect.
                                    item.setBitmap(effectSourceBitmap);
                                    effectBitmap = createMaskedBitmap(item.getShapeIndex(),item.getBitmap());
                                    BitmapDrawable drawable = new BitmapDrawable(getResources(), effectBitmap);
                                    ImageView shapeImage = item.getImageView();
                                    shapeImage.setBackground(null);
                                    shapeImage.setBackground(drawable);
                                    // The slider's progress is used directly as the drawable
                                    // alpha, which Drawable takes on a 0 to 255 scale.
                                    shapeImage.getBackground().setAlpha(opacitySeekBar.getProgress());
                                    shapeImage.invalidate();
                                    if (effectBitmap != null) {
                                        // The drawable now holds the result, so the shared fields
                                        // drop their references.
                                        effectBitmap = null;
                                        mergedBitmap = null;
                                        maskBitmap = null;
                                    }
                                }
                            }
                        }
                    }
                },R.color.colorWhite,R.color.colorWhite,100,false);
                effectAdapter.setProgressListener(new EffectAdapter.EffectProgressListener() {
                    @Override
                    public void onProgressChanged(int progress) {
                        effectIntensity = progress;
                    }
                });
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }
    private void pickImage() {
        try {
            // The result comes back through onActivityResult with request code 1, which forwards
            // the chosen image to the crop screen.
            Intent pickImageIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            pickImageIntent.setType("image/*");
            startActivityForResult(pickImageIntent, 1);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(getApplicationContext(), R.string.error_went_wrong);
        }
    }
    /**
     * selectedViewId is read and written only through these two accessors within the activity.
     */
    public int getSelectedViewId() {
        return selectedViewId;
    }
    public void setSelectedViewId(int id) {
        selectedViewId = id;
    }
    public void clearShapeSelection() {
        // Only ShapeView children have their controls hidden; any other child of editLayout is
        // skipped.
        for (int i = 0; i < editLayout.getChildCount(); i++) {
            if (editLayout.getChildAt(i) instanceof ShapeView) {
                ((ShapeView) editLayout.getChildAt(i)).hideControls();
            }
        }
    }
    // Cuts the bitmap to the selected shape mask
    private Bitmap createMaskedBitmap(int shapeIndex, Bitmap bitmap) {
        // The caller's shapeIndex must be a valid index into AppConstants.shapeMasks; a bad index
        // throws an exception that this catch does not handle.
        try {
            if (bitmap != null) {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                // Output and mask share the photo's size; an 800×600 photo gets its mask decoded
                // and scaled to 800×600 so that pixels line up.
                mergedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                maskBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppConstants.shapeMasks[shapeIndex]), width, height, true);
                Canvas mergedCanvas = new Canvas(mergedBitmap);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                // DST_IN keeps the photo's pixels only where the mask is opaque and scales their
                // alpha by the mask's alpha, cutting the photo to the mask's outline.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                mergedCanvas.drawBitmap(bitmap, 0, 0, null);
                mergedCanvas.drawBitmap(maskBitmap, 0, 0, paint);
                paint.setXfermode(null);
                paint.setStyle(Paint.Style.STROKE);
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        // The result is also kept in the mergedBitmap field, which callers clear after use.
        return mergedBitmap;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Codes 1 to 3 are the gallery, text and smiley requests. The crop code is checked in a
        // separate if because its value comes from CropImage.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    Uri imageUri = intent.getData();
                    startCrop(imageUri);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                // Any missing extra falls back to 0 or false, so a bare result gets the first
                // typeface, pattern and shader with patterns and shaders off.
                addText(intent.getStringExtra("TEXT"), intent.getIntExtra("TEXT_COLOR", 0),
                        intent.getIntExtra("TEXT_TYPEFACE_POS", 0), intent.getIntExtra("TEXT_PATTERN_POS", 0),
                        intent.getBooleanExtra("TEXT_PATTERN_ENABLED", false), intent.getIntExtra("TEXT_SHADER_POS", 0),
                        intent.getBooleanExtra("TEXT_SHADER_ENABLED", false));
            }
        } else if (requestCode == 3) {
            if (resultCode == Activity.RESULT_OK) {
                addSmiley(intent.getStringExtra("CATAGORY_NAME"), intent.getIntExtra("SELECT_SMILEY_POSITION", 0));
            }
        }
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // The crop result is read before the result code is checked; it is only used on
            // RESULT_OK.
            CropImage.ActivityResult result = CropImage.getActivityResult(intent);
            if (resultCode == RESULT_OK) {
                try {
                    Uri resultUri = result.getUri();
                        // The cropped image's URI path is resolved to a file path, decoded, and
                        // added as a new shape with the next id.
                        String imagePath = UriPathUtils.resolvePath(getApplicationContext(),resultUri.getPath());
                        addShape(BitmapLoader.load(Uri.parse(imagePath)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Toast.makeText(EditActivity.this, R.string.error_went_wrong, Toast.LENGTH_LONG).show();
            }
        }
    }
    private void addSmiley(String catagoryName, int position) {
        try {
            Integer smileyId = null;
            // Categories "1" to "8" pick an array that position indexes. Any other name leaves
            // smileyId null, and unboxing it for getDrawable throws a NullPointerException that is
            // caught, so nothing is added.
            if (catagoryName.equalsIgnoreCase("1")) {
                smileyId = AppConstants.smileyCategory1[position];
            } else if (catagoryName.equalsIgnoreCase("2")) {
                smileyId = AppConstants.smileyCategory2[position];
            } else if (catagoryName.equalsIgnoreCase("3")) {
                smileyId = AppConstants.smileyCategory3[position];
            } else if (catagoryName.equalsIgnoreCase("4")) {
                smileyId = AppConstants.smileyCategory4[position];
            } else if (catagoryName.equalsIgnoreCase("5")) {
                smileyId = AppConstants.smileyCategory5[position];
            } else if (catagoryName.equalsIgnoreCase("6")) {
                smileyId = AppConstants.smileyCategory6[position];
            } else if (catagoryName.equalsIgnoreCase("7")) {
                smileyId = AppConstants.smileyCategory7[position];
            } else if (catagoryName.equalsIgnoreCase("8")) {
                smileyId = AppConstants.smileyCategory8[position];
            }
            addClipArt(ContextCompat.getDrawable(getApplicationContext(), smileyId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void hideStickerControls() {
        try {
            // Only children that are StickerView instances are touched; other children keep their
            // controls.
            for (int i = 0; i < stickerViewLayout.getChildCount(); i++) {
                if (stickerViewLayout.getChildAt(i) instanceof StickerView) {
                    ((StickerView) stickerViewLayout.getChildAt(i)).setControlItemsHidden();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void addText(String text, int color, int typefacePos, int patternPos, boolean patternEnabled, int shaderPos, boolean shaderEnabled) {
        try {
            // The text sticker receives the opacity slider and panels as shape views do. Its
            // typeface is loaded from the asset folder "style/" plus the name at typefacePos, so
            // that index must be valid in EditorState.fontNames.
            textSticker = new StickerTextView(EditActivity.this,
                    opacitySeekBar,opacityShapeLayout, navigationMenuLayout,shapeLayout, frameLayout, effectLayout);
            textSticker.setText(text);
            textSticker.setTextColor(color);
            textSticker.setTypeface(Typeface.createFromAsset(getAssets(),"style/"+ EditorState.fontNames[typefacePos]));
            textSticker.setShader(patternPos,patternEnabled);
            textSticker.setColorCombinationShaderAddText(shaderPos,shaderEnabled);
            // A fixed 400×250 pixel box centred in the sticker layout.
            RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(400,250);
            buttonLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            stickerViewLayout.addView(textSticker, buttonLayoutParams);
            // Post-increment gives the first text id 0, the second id 1, and so on.
            textSticker.setId(textCount++);
            hasTexts = true;
            // Adding or tapping a text deselects the photo, so the shape and effect tools show
            // their hint until a ShapeView is tapped again.
            imageSelected = false;
            resetSelections();
            textSticker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageSelected= false;
                    if (opacityShapeLayout.getVisibility() == View.VISIBLE) {
                        opacityShapeLayout.setVisibility(View.GONE);
                        navigationMenuLayout.setVisibility(View.VISIBLE);
                    }
                    resetSelections();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
}
    /**
     * True only after a ShapeView is tapped. It is reset by the add button, by a tap on the
     * editing area, and by adding or tapping a text or clip art.
     */
    boolean imageSelected = false;
    public void startCrop(Uri sourceUri) {
        // The cropped result returns through CROP_IMAGE_ACTIVITY_REQUEST_CODE in onActivityResult.
        CropImage.activity(sourceUri)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setMultiTouchEnabled(true)
                .start(this);
    }
    @Override
    public void requestStoragePermissions() {
        // The base class reports the outcome through onPermissionGranted or onPermissionDenied
        // with STORAGE_PERMISSION_CODE.
        requestAppPermissions(new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSION_CODE);
    }
    @Override
    public void onPermissionGranted(int requestCode) {
        // Only a storage grant opens the picker; a denial does nothing, so the add button has no
        // visible effect.
        if (requestCode == STORAGE_PERMISSION_CODE) {
            pickImage();
        }
    }
    @Override
    public void onPermissionDenied(int requestCode) {
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    @Override
    public void onResume() {
        super.onResume();
        try {
            // A FrameAdapter is rebuilt from the current frameBitmaps list, and the frame list is
            // scrolled to its start when the stored "rateus_status" preference is true.
            frameAdapter = new FrameAdapter(this);
            Boolean isDontShowAgain = PrefsUtils.getBoolean(getApplicationContext(), "rateus_status", false);
            if (isDontShowAgain) {
                frameRecycler.scrollToPosition(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The progress dialog is shown on the main thread. Frame loading and photo decoding run in
     * doInBackground, and the UI is built in onPostExecute. The raw AsyncTask type passes Object
     * values, which are cast back to Bitmap.
     */
    class BitmapLoadTask extends AsyncTask {
        ProgressDialog progressDialog;
        private Uri imageUri;
        public BitmapLoadTask(Uri imageUri) {
            this.imageUri = imageUri;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled and is dismissed at the end of onImageLoaded on both
            // the success and failure paths.
            progressDialog = new ProgressDialog(EditActivity.this);
            progressDialog.setMessage("Please wait while loading image...");
            progressDialog.show();
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        /**
         * Any failure while loading or decoding returns null, which onImageLoaded turns into a
         * toast.
         */
        protected Bitmap loadBitmap(Object[] objects) {
            Bitmap bitmap = null;
            try {
                loadFrameBitmaps();
                String imagePath = UriPathUtils.resolvePath(getApplicationContext(),this.imageUri.getPath());
                bitmap = BitmapLoader.load(Uri.parse(imagePath));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }
        /**
         * Order matters here. addShape sets shapeSourceBitmap, which applyEffect needs to build
         * the effect adapter, and the frame and shape lists are only attached when they have
         * items.
         */
        protected void onImageLoaded(Bitmap bitmap) {
            if (bitmap != null) {
                showFrame(selectedFrame);
                addShape(bitmap);
                if (frameBitmaps.size() != 0) {
                    frameAdapter = new FrameAdapter(EditActivity.this);
                    frameRecycler.setAdapter(frameAdapter);
                }
                if (AppConstants.shapeMasks.length > 0) {
                    shapeAdapter = new ShapeAdapter(getApplicationContext(), AppConstants.shapeMasks);
                    shapeRecycler.setAdapter(shapeAdapter);
                }
                applyEffect();
                // effectAdapter may still be null here if no source bitmap was set, which leaves
                // the effect list empty.
                effectRecycler.setAdapter(effectAdapter);
            } else {
                ToastUtils.show(EditActivity.this.getApplicationContext(), R.string.error_went_wrong);
            }
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
        @Override
        protected Object doInBackground(Object[] objects) {
            return loadBitmap(objects);
        }
        @Override
        protected void onPostExecute(Object object) {
            onImageLoaded((Bitmap) object);
        }
    }
    /**
     * Lists the mask thumbnails; tapping one re-masks the selected shape with the mask at that
     * position. shapeThumbnails must have at least as many entries as shapeMasks, since both are
     * indexed by the same position.
     */
    public class ShapeAdapter extends RecyclerView.Adapter<ShapeAdapter.ShapeViewHolder> {
        private Context context;
        private Integer[] myImageList;

        public ShapeAdapter(Context context, Integer[] myImageList) {
            this.context = context;
            this.myImageList = myImageList;
        }

        @Override
        public ShapeAdapter.ShapeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createShapeHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ShapeAdapter.ShapeViewHolder holder, int position) {
            bindShape(holder, position);
        }

        @Override
        public int getItemCount() {
            return myImageList.length;
        }

        class ShapeViewHolder extends RecyclerView.ViewHolder {
            ImageView shapeImage;

            ShapeViewHolder(View itemView) {
                super(itemView);
                shapeImage = itemView.findViewById(R.id.gallery_shape_imageview);
            }
        }

        public ShapeViewHolder createShapeHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_shape_row, parent, false);
            return new ShapeAdapter.ShapeViewHolder(itemView);
        }
        public void bindShape(final ShapeAdapter.ShapeViewHolder holder, int listPosition) {
            // Glide loads each thumbnail center-cropped into the row's image view.
            Glide.with(context).load(AppConstants.shapeThumbnails[listPosition]).centerCrop().into(holder.shapeImage);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Uses the same guards as the effect list. getAdapterPosition gives the
                        // row's current position rather than the one captured at bind time.
                        int viewID = getSelectedViewId();
                        int childCount = editLayout.getChildCount();
                        if (childCount == 1) {
                            Toast.makeText(getApplicationContext(), "Please Add More Shape", Toast.LENGTH_SHORT).show();
                        }else if(!imageSelected) {
                            Toast.makeText(getApplicationContext(), "Please Tap to Select Image", Toast.LENGTH_SHORT).show();
                        } else if (viewID != -1) {
                            for (int i = 0; i < EditorState.shapeItems.size(); i++) {
                                ShapeItem item = EditorState.shapeItems.get(i);
                                if (item.getId() == viewID) {
                                    ImageView shapeImage = item.getImageView();
                                    item.setShapeIndex(holder.getAdapterPosition());
                                    // item.getBitmap() holds the effect output when an effect was
                                    // applied, so changing the mask keeps the effect.
                                    Bitmap maskedBitmap =createMaskedBitmap(item.getShapeIndex(),item.getBitmap());
                                    BitmapDrawable drawable = new BitmapDrawable(getResources(), maskedBitmap);
                                    shapeImage.setBackground(null);
                                    shapeImage.setBackground(drawable);
                                    shapeImage.getBackground().setAlpha(opacitySeekBar.getProgress());
                                    if (mergedBitmap != null) {
                                        mergedBitmap = null;
                                        maskBitmap = null;
                                    }
                                }
                            }
                        }
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    }
                }
            });
        }
}
    public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameViewHolder> {
        Context context;
        ArrayList<Bitmap> frameBitmaps;

        public FrameAdapter(Context context) {
            this.context = context;
            // The adapter keeps a reference to the activity's list as it stands at construction; a
            // later reassignment of the field is not seen here.
            this.frameBitmaps = EditActivity.this.frameBitmaps;
        }

        @Override
        public FrameAdapter.FrameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createFrameHolder(parent,viewType);
        }

        @Override
        public void onBindViewHolder(FrameAdapter.FrameViewHolder holder, int position) {
            bindFrame(holder,position);
        }

        @Override
        public int getItemCount() {
            return frameBitmaps.size();
        }

        public class FrameViewHolder extends RecyclerView.ViewHolder {
            ImageView frameImage;

            public FrameViewHolder(View itemView) {
                super(itemView);
                frameImage = itemView.findViewById(R.id.gallery_frame_imageview);
            }
        }

        public FrameViewHolder createFrameHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_frame_row, parent, false);
            return new FrameViewHolder(itemView);
        }

        public void bindFrame(FrameViewHolder holder, final int position) {
             Bitmap image = frameBitmaps.get(position);
             // A 250×100 thumbnail is scaled without filtering on every bind.
             Bitmap resize = Bitmap.createScaledBitmap(image,250,100,false);
             holder.frameImage.setImageBitmap(resize);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured as final, so each row opens its own frame.
                    selectedFramePosition = position;
                    showFrame(position);
                }
            });
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // EditorState.shapeItems is shared static state, so it is cleared when it holds items and
        // the next editing session starts empty, with the three-photo limit counting from zero.
        if(EditorState.shapeItems.size()!=0) {
            EditorState.shapeItems.clear();
            frameBitmaps.clear();
            shapeSourceBitmap=null;
            effectSourceBitmap=null;
            imageSelected = false;
            selectedShapeIndex = 0;
        }
    }
    private void addClipArt(Drawable drawable) {
        try {
            // Clip art is built the same way as text stickers. It gets ids from 0 via
            // post-increment and deselects the photo when added or tapped.
            clipArt = new ClipArt(this, drawable, opacitySeekBar , navigationMenuLayout,
                    opacityShapeLayout, shapeLayout, frameLayout, effectLayout);
            stickerViewLayout.addView(clipArt);
            imageSelected = false;
            hasClipArts = true;
            clipArt.setId(clipArtCount++);
            resetSelections();
            clipArt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageSelected= false;
                    if (opacityShapeLayout.getVisibility() == View.VISIBLE) {
                        opacityShapeLayout.setVisibility(View.GONE);
                        navigationMenuLayout.setVisibility(View.VISIBLE);
                    }
                    resetSelections();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void resetSelections() {
        // Nothing is hidden until at least one shape, text or clip art exists; after that, every
        // kind of control is hidden.
        if (hasTexts || hasShapes || hasClipArts) {
            clearShapeSelection();
            hideClipArtControls();
            hideStickerControls();
        }
    }
    public void hideClipArtControls() {
        // Only ClipArt children of the sticker layout have their controls hidden.
        for (int i = 0; i < stickerViewLayout.getChildCount(); i++) {
            if (stickerViewLayout.getChildAt(i) instanceof ClipArt) {
                ((ClipArt) stickerViewLayout.getChildAt(i)).hideControls();
            }
        }
    }
}
