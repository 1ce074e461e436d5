/*
 * Turns a picture drawable into a sticker built on ShapeView, framed with the sticker border,
 * whose delete button only removes it from its parent.
 */
package cas.photo.frame.chhathpooja.StickUtils;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import cas.photo.frame.chhathpooja.R;
import cas.photo.frame.chhathpooja.ShapeUtils.ShapeView;

// A picture sticker: moved, resized, rotated and faded like a photo's ShapeView
public class ClipArt extends ShapeView {

    public ClipArt(Context context, Drawable drawable, SeekBar opacitySeekBar, LinearLayout navigationMenuLayout,
                   LinearLayout opacityShapeLayout, LinearLayout shapeLayout, LinearLayout frameLayout, LinearLayout effectLayout) {
        // The drawable must be a BitmapDrawable, since its bitmap is what the ShapeView
        // constructor receives; any other drawable throws ClassCastException here.
        super(context, ((BitmapDrawable) drawable).getBitmap(), opacitySeekBar, opacityShapeLayout, navigationMenuLayout,
                frameLayout, shapeLayout, effectLayout);
        // The border drawable becomes the image child's background, so it is drawn behind the
        // picture within that view's bounds.
        findViewById(R.id.image).setBackgroundResource(R.drawable.sticker_border);
        // A sticker is no photo: its delete leaves the photos' ShapeItems alone
        findViewById(R.id.del).setOnClickListener(new View.OnClickListener() {
            // Setting this listener replaces any listener the ShapeView constructor put on the
            // delete view, since a view keeps only one click listener.
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(ClipArt.this);
            }
        });
    }
}
