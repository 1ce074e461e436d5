/*
 * Robolectric tests for three screens. The sticker picker returns its category and position, and
 * the text screen returns the text with its colour, font, pattern and shader choices. In the
 * editor, picked stickers and texts are laid over a loaded photo, dragged, deleted and rendered.
 * The helpers must run in order: returnResult clicks a menu button first, so a started intent
 * exists to answer, then feeds a RESULT_OK intent back and drains the main looper.
 * EditorState.shapeItems is static, so the editor test clears it before loading its photo.
 */
package cas.photo.frame.chhathpooja.activity;

import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

import ads.slots.AppConstants;
import ads.slots.EditorState;
import cas.photo.frame.chhathpooja.R;
import cas.photo.frame.chhathpooja.StickUtils.ClipArt;
import cas.photo.frame.chhathpooja.StickUtils.StickerTextView;

@RunWith(RobolectricTestRunner.class)
public class StickersTest {
    private ActivityController<EditActivity> editor;

    @After
    public void closeEditor() {
        if (editor != null) {
            editor.pause().stop().destroy();
        }
    }

    @Test
    public void smileyReturnsThePickedSticker() {
        // The third category row child (index 2) is reported back as category name "3", so the
        // name is the one-based index.
        SmileyActivity activity = Robolectric.buildActivity(SmileyActivity.class).setup().get();
        ((ViewGroup) activity.findViewById(R.id.layout_smiley_categories)).getChildAt(2).performClick();
        // Runs the work the category click posted, so the grid holds the third category before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = activity.findViewById(R.id.grid_smiley);
        assertEquals(AppConstants.smileyCategory3[1], grid.getAdapter().getItem(1));
        // Item 1 of the grid must come back as SELECT_SMILEY_POSITION 1, the same index used in
        // the category's array.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("3", result.getStringExtra("CATAGORY_NAME"));
        assertEquals(1, result.getIntExtra("SELECT_SMILEY_POSITION", -1));
    }

    @Test
    public void addtextReturnsTextColourFontPatternAndShader() {
        AddtextActivity activity = Robolectric.buildActivity(AddtextActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edit_addtext)).setText("Puja");
        // Colour child 2 gives 0xFFF44336 and font child 1 gives typeface position 1.
        clickItem(activity, R.id.layout_text_colors, 2);
        clickItem(activity, R.id.layout_text_fonts, 1);
        // Shader child 2 and pattern child 3 come back as positions 1 and 2, one below the child
        // index. The pattern is picked last and ends enabled while the shader ends disabled, so
        // only the later choice of the two stays on.
        clickItem(activity, R.id.layout_text_shaders, 2);
        clickItem(activity, R.id.layout_text_patterns, 3);
        activity.findViewById(R.id.btn_addtext_done).performClick();
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Puja", result.getStringExtra("TEXT"));
        assertEquals(0xFFF44336, result.getIntExtra("TEXT_COLOR", 0));
        assertEquals(1, result.getIntExtra("TEXT_TYPEFACE_POS", -1));
        assertEquals(2, result.getIntExtra("TEXT_PATTERN_POS", -1));
        assertTrue(result.getBooleanExtra("TEXT_PATTERN_ENABLED", false));
        assertEquals(1, result.getIntExtra("TEXT_SHADER_POS", -1));
        assertFalse(result.getBooleanExtra("TEXT_SHADER_ENABLED", true));
    }

    @Test
    public void stickersAndTextsGoOnThePictureMoveAndDelete() throws Exception {
        EditorState.shapeItems.clear();
        // A 300 by 300 white PNG in the cache directory is the photo, handed to the editor as the
        // FINAL_URI string.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        Bitmap photo = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        editor = Robolectric.buildActivity(EditActivity.class, new Intent().putExtra("FINAL_URI", Uri.fromFile(file).toString())).setup();
        EditActivity activity = editor.get();
        RelativeLayout edit = activity.findViewById(R.id.relative_edit), stickers = activity.findViewById(R.id.relative_stickerview);
        // The photo reaches the edit layout as its second child some time after setup, so the loop
        // sleeps and drains the looper for at most 100 times 50 ms, 5 s.
        for (int i = 0; i < 100 && edit.getChildCount() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, EditorState.shapeItems.size());

        // Stickers get ids 0 and 1; deleting the second keeps the photo's ShapeItem (id 1)
        returnResult(activity, R.id.btn_stickerNAVMENU, new Intent().putExtra("CATAGORY_NAME", "2").putExtra("SELECT_SMILEY_POSITION", 0));
        returnResult(activity, R.id.btn_stickerNAVMENU, new Intent().putExtra("CATAGORY_NAME", "2").putExtra("SELECT_SMILEY_POSITION", 0));
        // Child 1 is the second sticker added; dragging it by (40, 30) from a zero margin must
        // leave a left margin of 40.
        ClipArt sticker = (ClipArt) stickers.getChildAt(1);
        drag(sticker, 40, 30);
        assertEquals(40, ((RelativeLayout.LayoutParams) sticker.getLayoutParams()).leftMargin);
        // Hides the clip-art controls before capturing, so only the picture and sticker are drawn
        // at the centre pixel, which must be the given colour rather than the photo's white.
        activity.hideClipArtControls();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0xFF673AB7, EditorState.captureLayouts(edit, stickers).getPixel(150, 150));
        sticker.findViewById(R.id.del).performClick();
        assertEquals(1, stickers.getChildCount());
        assertEquals(1, EditorState.shapeItems.size());
        // Clears the remaining sticker so the text captures below contain only text over the
        // photo.
        stickers.removeAllViews();

        StickerTextView text = addText(activity, false, false);
        // Captured before the drag, so the plain text sits where the later pattern and shader
        // texts appear and their pixels line up.
        Bitmap plain = EditorState.captureLayouts(edit, stickers);
        drag(text, 25, 10);
        // The drag moves the text by translation, not margin: getX minus getLeft is the 25 px of
        // horizontal movement.
        assertEquals(25, text.getX() - text.getLeft(), 0.1);
        text.findViewById(R.id.sticker_delete).performClick();
        assertEquals(0, stickers.getChildCount());
        addText(activity, true, false);
        Bitmap pattern = EditorState.captureLayouts(edit, stickers);
        stickers.removeAllViews();
        addText(activity, false, true);
        Bitmap shader = EditorState.captureLayouts(edit, stickers);

        // The letters' pixels, plain red, are painted by the pattern's colours and by the colour combination
        int letters = 0, green = 0, left = 0, right = 0;
        for (int y = 0; y < plain.getHeight(); y++) {
            for (int x = 0; x < plain.getWidth(); x++) {
                // Every red pixel of the plain capture is a letter pixel. The shader colour at the
                // first one is kept in left and the colour at the latest one in right, so
                // differing values show the colours vary along the letters.
                if (plain.getPixel(x, y) == Color.RED) {
                    letters++;
                    assertNotEquals(Color.RED, pattern.getPixel(x, y));
                    assertNotEquals(Color.RED, shader.getPixel(x, y));
                    green += pattern.getPixel(x, y) == 0xFF4CAF50 ? 1 : 0;
                    right = shader.getPixel(x, y);
                    left = letters == 1 ? right : left;
                }
            }
        }
        // More than 100 letter pixels and more than 10 of them in the pattern's green.
        assertTrue(letters > 100 && green > 10);
        assertNotEquals(left, right);
    }

    private static void clickItem(AddtextActivity activity, int row, int index) {
        ((ViewGroup) activity.findViewById(row)).getChildAt(index).performClick();
    }

    /**
     * The click starts the picker. getNextStartedActivity takes that intent off the queue,
     * receiveResult delivers the given extras as a RESULT_OK result, and idle lets the editor add
     * the view.
     */
    private static void returnResult(EditActivity activity, int button, Intent result) {
        activity.findViewById(button).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each text is "OM" in red with typeface 1, so only the two flags differ between the three
     * text captures.
     */
    private static StickerTextView addText(EditActivity activity, boolean pattern, boolean shader) {
        returnResult(activity, R.id.btn_textNAVMENU, new Intent().putExtra("TEXT", "OM").putExtra("TEXT_COLOR", Color.RED)
                .putExtra("TEXT_TYPEFACE_POS", 1).putExtra("TEXT_PATTERN_ENABLED", pattern).putExtra("TEXT_SHADER_ENABLED", shader));
        ViewGroup stickers = activity.findViewById(R.id.relative_stickerview);
        // The new text is taken to be the last child of the sticker layer.
        return (StickerTextView) stickers.getChildAt(stickers.getChildCount() - 1);
    }

    /**
     * All three events use local point (60, 60) shifted by (dx, dy) and the same timestamp; the
     * move is the full distance in one step.
     */
    private static void drag(View view, int dx, int dy) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 60, 60, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 60 + dx, 60 + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 60 + dx, 60 + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
