/*
 * Shares editor state through static fields (the finished bitmap, the photo items and the font
 * file names) and flattens the picture and sticker layers into one bitmap.
 */
package ads.slots;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.util.ArrayList;

public class EditorState {
    public static Bitmap finalBitmap;
    public static ArrayList<ShapeItem> shapeItems = new ArrayList<>();
    // Text fonts, in assets/style/
    public static final String[] fontNames = {"font1.ttf", "font2.ttf", "font3.ttf"};

    // Draws the picture layer and the sticker layer above it into one bitmap
    public static Bitmap captureLayouts(View pictureLayout, View stickerLayout) {
        Bitmap bitmap = Bitmap.createBitmap(pictureLayout.getWidth(), pictureLayout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        pictureLayout.draw(canvas);
        // getLeft and getTop are relative to each view's parent, so this assumes both layers share
        // one parent. With the picture at (0, 100) and the stickers at (20, 130), the stickers
        // draw 20 right and 30 down, and anything beyond the picture's size is cut off.
        canvas.translate(stickerLayout.getLeft() - pictureLayout.getLeft(), stickerLayout.getTop() - pictureLayout.getTop());
        stickerLayout.draw(canvas);
        return bitmap;
    }
}
