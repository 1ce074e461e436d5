/*
 * setImageBitmap and onSizeChanged both go through fitImage, which scales the bitmap to fit the
 * view, centres it as imageRect and resets the crop window to cover it. fitImage waits until the
 * view has a width, so it does not matter whether the bitmap or the layout comes first. During a
 * touch gesture, ACTION_DOWN picks a handle, each move then drags or pinches the window while
 * keeping it inside imageRect, and any other action ends the gesture. getCroppedImage maps the
 * window back to bitmap pixels through the same scale that fitImage used.
 */
package cas.photo.frame.chhathpooja.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

// Shows a picture, fitted to the view, under a crop window that is moved and resized by dragging, or pinched with two fingers
public class CropImageView extends View {

    public enum Guidelines { OFF, ON_TOUCH, ON }

    /**
     * Handle bits: LEFT, TOP, RIGHT and BOTTOM combine, so a top-left corner grab is LEFT|TOP = 3.
     * MOVE and PINCH are only used alone, and 0 means no gesture is in progress.
     */
    private static final int LEFT = 1, TOP = 2, RIGHT = 4, BOTTOM = 8, MOVE = 16, PINCH = 32;

    /**
     * imageRect is where the bitmap is drawn and window is the crop rectangle, both in view
     * coordinates; drag and pinch keep window inside imageRect.
     */
    private final RectF imageRect = new RectF();
    private final RectF window = new RectF();
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint shadePaint = new Paint();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 24dp in pixels; it serves as the grab distance for the edges and as the smallest window side
     * that edge drags and pinches allow.
     */
    private final float touchRadius;
    private Bitmap bitmap;
    private Guidelines guidelines = Guidelines.ON_TOUCH;
    private boolean multiTouch;
    private int handle;
    /**
     * The previous pointer position, updated after every event so that drag receives per-event
     * deltas; lastSpan is the previous distance between the two fingers.
     */
    private float lastX, lastY, lastSpan;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        touchRadius = 24 * density;
        shadePaint.setColor(0x99000000);
        linePaint.setColor(Color.WHITE);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(density);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        fitImage();
    }

    public void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    /**
     * Only read when a second pointer goes down; while it is false, a second finger leaves the
     * first finger's handle in charge.
     */
    public void setMultiTouchEnabled(boolean multiTouch) {
        this.multiTouch = multiTouch;
    }

    // The part of the picture under the crop window, in the picture's own pixels
    public Bitmap getCroppedImage() {
        // s is bitmap pixels per view pixel, and one factor serves both axes because fitImage
        // scales them equally. Example: a 1000px-wide bitmap shown 500 wide gives s=2, so a window
        // left edge 50 past imageRect.left becomes x=100. w and h are capped so the region ends
        // inside the bitmap and is at least one pixel. If no bitmap is set, the first line throws
        // NullPointerException.
        float s = bitmap.getWidth() / imageRect.width();
        int x = Math.round((window.left - imageRect.left) * s);
        int y = Math.round((window.top - imageRect.top) * s);
        int w = Math.max(1, Math.min(Math.round(window.width() * s), bitmap.getWidth() - x));
        int h = Math.max(1, Math.min(Math.round(window.height() * s), bitmap.getHeight() - y));
        return Bitmap.createBitmap(bitmap, x, y, w, h);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Each size change refits the picture and also resets the crop window to the whole
        // picture.
        fitImage();
    }

    private void fitImage() {
        // Skipped before layout, when the width is 0; onSizeChanged calls it again once the view
        // has a size.
        if (bitmap == null || getWidth() == 0) {
            return;
        }
        // Example: a 1000x500 bitmap in a 400x400 view gives s=min(0.4,0.8)=0.4, so it is drawn
        // 400x200 with imageRect (0,100,400,300).
        float s = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        float w = bitmap.getWidth() * s, h = bitmap.getHeight() * s;
        imageRect.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
        window.set(imageRect);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, null, imageRect, bitmapPaint);
        // The bands above and below span the full image width, while the side pieces cover only
        // window.top to window.bottom, so no area is shaded twice.
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, window.top, shadePaint);
        canvas.drawRect(imageRect.left, window.bottom, imageRect.right, imageRect.bottom, shadePaint);
        canvas.drawRect(imageRect.left, window.top, window.left, window.bottom, shadePaint);
        canvas.drawRect(window.right, window.top, imageRect.right, window.bottom, shadePaint);
        canvas.drawRect(window, linePaint);
        // && binds tighter than ||, so the guidelines are drawn always with ON, and with ON_TOUCH
        // only while a handle is held; the lines sit at one third and two thirds of the window's
        // width and height.
        if (guidelines == Guidelines.ON || guidelines == Guidelines.ON_TOUCH && handle != 0) {
            for (int i = 1; i < 3; i++) {
                float x = window.left + window.width() * i / 3, y = window.top + window.height() * i / 3;
                canvas.drawLine(x, window.top, x, window.bottom, linePaint);
                canvas.drawLine(window.left, y, window.right, y, linePaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // ACTION_DOWN picks the handle, and a second pointer switches to pinch only when
        // multi-touch is enabled and exactly two pointers are down. Every other action, including
        // either finger lifting, clears the handle, so moves do nothing until the next down.
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handle = handleAt(e.getX(), e.getY());
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (multiTouch && e.getPointerCount() == 2) {
                    handle = PINCH;
                    lastSpan = span(e);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (handle == PINCH) {
                    pinch(span(e));
                } else if (handle != 0) {
                    drag(e.getX() - lastX, e.getY() - lastY);
                }
                break;
            default:
                handle = 0;
        }
        // Recorded after every event, including the down, so the first move's delta is measured
        // from the touch point.
        lastX = e.getX();
        lastY = e.getY();
        invalidate();
        // Returning true keeps the view receiving the rest of the gesture.
        return true;
    }

    /**
     * An edge counts when the touch is within touchRadius of that line and inside the window's
     * span widened by touchRadius. Left is tested before right and top before bottom, so in a
     * window narrower than 2*touchRadius the left or top edge wins. A touch inside the window but
     * near no edge gives MOVE, and a touch outside gives 0.
     */
    private int handleAt(float x, float y) {
        int h = 0;
        if (y > window.top - touchRadius && y < window.bottom + touchRadius) {
            h |= Math.abs(x - window.left) < touchRadius ? LEFT : Math.abs(x - window.right) < touchRadius ? RIGHT : 0;
        }
        if (x > window.left - touchRadius && x < window.right + touchRadius) {
            h |= Math.abs(y - window.top) < touchRadius ? TOP : Math.abs(y - window.bottom) < touchRadius ? BOTTOM : 0;
        }
        return h == 0 && window.contains(x, y) ? MOVE : h;
    }

    private void drag(float dx, float dy) {
        float min = touchRadius;
        // The offset is clamped so the window stays in imageRect. Example: if window.left is 10
        // past imageRect.left and dx=-30, the window moves only -10.
        if (handle == MOVE) {
            window.offset(clamp(dx, imageRect.left - window.left, imageRect.right - window.right),
                    clamp(dy, imageRect.top - window.top, imageRect.bottom - window.bottom));
            return;
        }
        // Each edge is limited by the image edge and must stay touchRadius away from the opposite
        // edge; a corner handle applies two of these lines.
        if ((handle & LEFT) != 0) window.left = clamp(window.left + dx, imageRect.left, window.right - min);
        if ((handle & RIGHT) != 0) window.right = clamp(window.right + dx, window.left + min, imageRect.right);
        if ((handle & TOP) != 0) window.top = clamp(window.top + dy, imageRect.top, window.bottom - min);
        if ((handle & BOTTOM) != 0) window.bottom = clamp(window.bottom + dy, window.top + min, imageRect.bottom);
    }

    private void pinch(float span) {
        // Scales about the window's centre by the ratio of the new finger distance to the previous
        // one, so a span going from 100 to 200 doubles the size. Each half-size is capped by the
        // nearer image edge on its axis, which keeps the centre fixed. Storing lastSpan makes the
        // next move relative to this one.
        float f = span / lastSpan, cx = window.centerX(), cy = window.centerY();
        float hw = clamp(window.width() * f / 2, touchRadius / 2, Math.min(cx - imageRect.left, imageRect.right - cx));
        float hh = clamp(window.height() * f / 2, touchRadius / 2, Math.min(cy - imageRect.top, imageRect.bottom - cy));
        window.set(cx - hw, cy - hh, cx + hw, cy + hh);
        lastSpan = span;
    }

    private static float span(MotionEvent e) {
        return (float) Math.hypot(e.getX(0) - e.getX(1), e.getY(0) - e.getY(1));
    }

    /**
     * When lo exceeds hi, the result is lo.
     */
    private static float clamp(float v, float lo, float hi) {
        return Math.max(lo, Math.min(v, hi));
    }
}
