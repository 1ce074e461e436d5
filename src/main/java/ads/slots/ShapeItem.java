/*
 * Holds one editor photo's state in plain fields behind getters and setters;
 * EditorState.shapeItems is the shared list of these items.
 */
package ads.slots;

import android.graphics.Bitmap;
import android.widget.ImageView;

// One photo in the editor: its view, its id, the cropped bitmap, the masked bitmap, the chosen shape and the current (effect) bitmap
public class ShapeItem {
    private ImageView imageView;
    private int id;
    private Bitmap originalBitmap;
    private Bitmap maskedBitmap;
    /**
     * Like id, this stays 0 until set.
     */
    private int shapeIndex;
    private Bitmap bitmap;

    public ImageView getImageView() {
        return imageView;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Bitmap getOriginalBitmap() {
        return originalBitmap;
    }

    /**
     * The setters store references only, so this item and its caller share the same Bitmap object,
     * and no pixels are copied.
     */
    public void setOriginalBitmap(Bitmap originalBitmap) {
        this.originalBitmap = originalBitmap;
    }

    public void setMaskedBitmap(Bitmap maskedBitmap) {
        this.maskedBitmap = maskedBitmap;
    }

    public int getShapeIndex() {
        return shapeIndex;
    }

    public void setShapeIndex(int shapeIndex) {
        this.shapeIndex = shapeIndex;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
