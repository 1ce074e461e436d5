/*
 * Lets a sticker be dragged, rotated and resized on its parent. Touching the sticker shows its
 * border and handles, brings it to the front and moves it by translation. The rotate and scale
 * handles share one listener that measures the finger against the sticker's centre, records the
 * start values on touch-down and applies the change on each move. setControlItemsHidden hides the
 * controls until the next touch.
 */
package cas.photo.frame.chhathpooja.StickUtils;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cas.photo.frame.chhathpooja.R;

// A sticker on the picture: dragged to move, with handles to delete, rotate and resize it
public class StickerView extends FrameLayout {
    private static final int MIN_SIZE = 100;
    private final View[] controls;
    private float downX;
    private float downY;
    private float startRotation;
    private float startAngle;
    private float startDistance;
    private int startWidth;
    private int startHeight;

    public StickerView(Context context) {
        super(context);
        inflate(context, R.layout.sticker_controls, this);
        final View rotate = findViewById(R.id.sticker_rotate);
        final View scale = findViewById(R.id.sticker_scale);
        controls = new View[]{findViewById(R.id.sticker_border), findViewById(R.id.sticker_delete), rotate, scale};
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    performClick();
                    setControlItemsVisible(VISIBLE);
                    bringToFront();
                    // Storing the finger's offset from the current translation keeps the sticker
                    // from jumping: with translation 50 and the finger at 300 it stores 250, and a
                    // move to 320 gives translation 70.
                    downX = e.getRawX() - getTranslationX();
                    downY = e.getRawY() - getTranslationY();
                } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    setTranslationX(e.getRawX() - downX);
                    setTranslationY(e.getRawY() - downY);
                }
                // Returning true claims the gesture; returning false on touch-down would stop the
                // later move events from arriving.
                return true;
            }
        });
        findViewById(R.id.sticker_delete).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(StickerView.this);
            }
        });
        OnTouchListener handle = new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                int[] parent = new int[2];
                ((View) getParent()).getLocationOnScreen(parent);
                // Gives the finger's position relative to the sticker's centre in the parent. getX
                // includes the drag translation, so the centre follows the sticker.
                float dx = e.getRawX() - parent[0] - getX() - getWidth() / 2f;
                float dy = e.getRawY() - parent[1] - getY() - getHeight() / 2f;
                float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
                float distance = (float) Math.hypot(dx, dy);
                if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    startRotation = getRotation();
                    startAngle = angle;
                    startDistance = distance;
                    startWidth = getWidth();
                    startHeight = getHeight();
                } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    if (v == rotate) {
                        // The sticker turns by the angle the finger has swept around its centre
                        // since touch-down, added to the rotation it had at that moment.
                        setRotation(startRotation + angle - startAngle);
                    } else {
                        ViewGroup.LayoutParams lp = getLayoutParams();
                        // Width and height scale by the ratio of finger distances and keep their
                        // proportion until one reaches the 100 px floor. From 200 by 150 at
                        // distance 100, a move to 150 gives 300 by 225, and a move to 40 gives 100
                        // by 100.
                        lp.width = Math.max(MIN_SIZE, Math.round(startWidth * distance / startDistance));
                        lp.height = Math.max(MIN_SIZE, Math.round(startHeight * distance / startDistance));
                        setLayoutParams(lp);
                    }
                }
                return true;
            }
        };
        rotate.setOnTouchListener(handle);
        scale.setOnTouchListener(handle);
    }

    // Puts the sticker's content inside the handles
    protected void setMainView(View view) {
        int margin = (int) (12 * getResources().getDisplayMetrics().density);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.setMargins(margin, margin, margin, margin);
        // Index 0 puts the content first in drawing order, beneath the border and handles inflated
        // earlier; the 12 dp margin is 24 px at density 2.
        addView(view, 0, lp);
    }

    public void setControlItemsHidden() {
        setControlItemsVisible(INVISIBLE);
    }

    private void setControlItemsVisible(int visibility) {
        for (View control : controls) {
            control.setVisibility(visibility);
        }
    }
}
