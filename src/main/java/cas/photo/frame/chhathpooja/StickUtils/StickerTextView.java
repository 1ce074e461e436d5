/*
 * Draws a text sticker. Each setter changes the shared paint or a field and invalidates the
 * letters view, whose onDraw then sizes the text, picks the shader and centres the text. A colour
 * combination is drawn as a horizontal gradient across the current width and wins over a picture
 * pattern when both are set. With neither set, the plain paint colour is used.
 */
package cas.photo.frame.chhathpooja.StickUtils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import cas.photo.frame.chhathpooja.R;

// A text sticker: the letters fill the sticker's box, in a colour, a picture pattern or a colour combination
public class StickerTextView extends StickerView {
    public static final int[] patterns = {R.drawable.pattern_1, R.drawable.pattern_2, R.drawable.pattern_3};
    public static final int[][] colorCombinations = {{0xFFFF9800, 0xFFE91E63}, {0xFFFFEB3B, 0xFF4CAF50, 0xFF2196F3}, {0xFF9C27B0, 0xFF00BCD4}};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final View letters;
    private String text = "";
    private Shader pattern;
    private int[] combination;

    public StickerTextView(Context context, SeekBar opacitySeekBar, LinearLayout opacityShapeLayout, LinearLayout navigationMenuLayout,
                           LinearLayout shapeLayout, LinearLayout frameLayout, LinearLayout effectLayout) {
        super(context);
        letters = new View(context) {
            @Override
            protected void onDraw(Canvas canvas) {
                // Measuring at size 100 gives a base for scaling. For a 400 by 100 view and text
                // that is 800 wide and 117 high at size 100, the factors are 0.5 and about 0.85,
                // so the text is drawn at size 50.
                paint.setTextSize(100);
                Paint.FontMetrics fm = paint.getFontMetrics();
                // Empty text measures 0, and the floor of 1 keeps the width division from
                // producing infinity.
                float width = Math.max(1, paint.measureText(text));
                paint.setTextSize(100 * Math.min(getWidth() / width, getHeight() / (fm.descent - fm.ascent)));
                fm = paint.getFontMetrics();
                paint.setShader(combination != null
                        ? new LinearGradient(0, 0, getWidth(), 0, combination, null, Shader.TileMode.CLAMP) : pattern);
                // Because ascent is negative, this baseline centres the glyph box: at height 100,
                // with ascent -46 and descent 12, it is 67.
                canvas.drawText(text, (getWidth() - paint.measureText(text)) / 2,
                        (getHeight() - fm.descent - fm.ascent) / 2, paint);
            }
        };
        setMainView(letters);
    }

    public void setText(String text) {
        this.text = text;
        letters.invalidate();
    }

    public void setTextColor(int color) {
        paint.setColor(color);
        letters.invalidate();
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        letters.invalidate();
    }

    public void setShader(int patternPos, boolean enabled) {
        pattern = enabled ? new BitmapShader(BitmapFactory.decodeResource(getResources(), patterns[patternPos]),
                Shader.TileMode.REPEAT, Shader.TileMode.REPEAT) : null;
        letters.invalidate();
    }

    public void setColorCombinationShaderAddText(int shaderPos, boolean enabled) {
        combination = enabled ? colorCombinations[shaderPos] : null;
        letters.invalidate();
    }
}
