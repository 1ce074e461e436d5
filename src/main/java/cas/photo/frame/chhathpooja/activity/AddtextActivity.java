/*
 * Builds four rows of tappable swatches, for colours, fonts, patterns and colour combinations.
 * Each tap only updates a field and, for colour and font, the preview EditText. The done button
 * trims the text and refuses empty input with an error on the field. Otherwise it returns the
 * colour value, indexes into EditorState.fontNames, StickerTextView.patterns and
 * StickerTextView.colorCombinations, and two flags saying whether a pattern or a combination is
 * on, and then closes.
 */
package cas.photo.frame.chhathpooja.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import ads.slots.EditorState;
import cas.photo.frame.chhathpooja.R;
import cas.photo.frame.chhathpooja.StickUtils.StickerTextView;

// Types a text and picks its colour, font, pattern and colour combination for a text sticker
public class AddtextActivity extends AppCompatActivity {
    static final int[] colors = {Color.BLACK, Color.WHITE, 0xFFF44336, 0xFFFF9800, 0xFFFFEB3B, 0xFF4CAF50, 0xFF2196F3, 0xFF9C27B0};
    EditText editText;
    /**
     * Starts as black, matching the first swatch, and is returned as a colour value rather than an
     * index.
     */
    int color = Color.BLACK;
    int typefacePos;
    int patternPos;
    int shaderPos;
    /**
     * At most one of these flags is true: both start false, choosing a pattern turns the
     * combination off, and choosing a combination turns the pattern off.
     */
    boolean patternEnabled;
    boolean shaderEnabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addtext);
        editText = findViewById(R.id.edit_addtext);
        LinearLayout colorRow = findViewById(R.id.layout_text_colors);
        LinearLayout fontRow = findViewById(R.id.layout_text_fonts);
        LinearLayout patternRow = findViewById(R.id.layout_text_patterns);
        LinearLayout shaderRow = findViewById(R.id.layout_text_shaders);
        for (final int c : colors) {
            addItem(colorRow, new ColorDrawable(c), null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    color = c;
                    editText.setTextColor(c);
                }
            });
        }
        for (int i = 0; i < EditorState.fontNames.length; i++) {
            final int pos = i;
            // Each font is loaded once here from assets/style/ and shared by its swatch, which
            // shows "Aa" in that font, and by the tap that applies it to the preview.
            final Typeface typeface = Typeface.createFromAsset(getAssets(), "style/" + EditorState.fontNames[i]);
            addItem(fontRow, null, "Aa", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    typefacePos = pos;
                    editText.setTypeface(typeface);
                }
            }).setTypeface(typeface);
        }
        // The off item clears only the pattern flag and leaves patternPos as it was, so the result
        // still carries the old index, and the flag tells whether it applies.
        addItem(patternRow, null, getString(R.string.sticker_off), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                patternEnabled = false;
            }
        });
        for (int i = 0; i < StickerTextView.patterns.length; i++) {
            final int pos = i;
            BitmapDrawable pattern = (BitmapDrawable) ContextCompat.getDrawable(this, StickerTextView.patterns[i]);
            // Tiling repeats the pattern across the swatch, as the sticker's BitmapShader does
            // across the letters.
            pattern.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            addItem(patternRow, pattern, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    patternPos = pos;
                    patternEnabled = true;
                    shaderEnabled = false;
                }
            });
        }
        addItem(shaderRow, null, getString(R.string.sticker_off), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shaderEnabled = false;
            }
        });
        for (int i = 0; i < StickerTextView.colorCombinations.length; i++) {
            final int pos = i;
            // The left-to-right gradient previews the colours in the same order the sticker draws
            // them across its width.
            addItem(shaderRow, new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, StickerTextView.colorCombinations[i]), null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shaderPos = pos;
                    shaderEnabled = true;
                    patternEnabled = false;
                }
            });
        }
        findViewById(R.id.btn_addtext_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = editText.getText().toString().trim();
                // Text that is empty after trimming, such as a field of only spaces, keeps the
                // screen open.
                if (text.isEmpty()) {
                    editText.setError(getString(R.string.sticker_text_empty));
                    return;
                }
                setResult(RESULT_OK, new Intent().putExtra("TEXT", text).putExtra("TEXT_COLOR", color)
                        .putExtra("TEXT_TYPEFACE_POS", typefacePos).putExtra("TEXT_PATTERN_POS", patternPos)
                        .putExtra("TEXT_PATTERN_ENABLED", patternEnabled).putExtra("TEXT_SHADER_POS", shaderPos)
                        .putExtra("TEXT_SHADER_ENABLED", shaderEnabled));
                finish();
            }
        });
    }

    private TextView addItem(LinearLayout row, Drawable background, String text, View.OnClickListener listener) {
        TextView item = new TextView(this);
        item.setBackground(background);
        // Swatches pass null text and text items pass a null background; TextView shows null text
        // as empty.
        item.setText(text);
        item.setGravity(Gravity.CENTER);
        item.setOnClickListener(listener);
        // Zero width with weight 1 splits each row evenly: the eight colour swatches each get an
        // eighth of the row, less 2 px margins on each side, which are pixels, not dp.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        lp.setMargins(2, 2, 2, 2);
        row.addView(item, lp);
        return item;
    }
}
