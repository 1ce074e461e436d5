// Stand-in for Lyrebird's EffectFragment: 34 colour-matrix photo effects applied to a bitmap in place.
package com.lyrebirdstudio.lyrebirdlibrary;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

public class EffectFragment {
    // Each effect: saturation, red, green and blue gains, contrast, brightness, channel order (index into ORDERS)
    private static final float[][] EFFECTS = {
            {0, 1, 1, 1, 1, 0, 0}, {0, 1.1f, .9f, .65f, 1, 0, 0}, {1, 1, 1, 1, -1, 0, 0},          // grey, sepia, invert
            {1, 1.3f, .9f, .9f, 1, 0, 0}, {1, .9f, 1.3f, .9f, 1, 0, 0}, {1, .9f, .9f, 1.3f, 1, 0, 0}, // red, green, blue tints
            {1, 1.2f, 1.2f, .8f, 1, 0, 0}, {1, .8f, 1.2f, 1.2f, 1, 0, 0}, {1, 1.2f, .8f, 1.2f, 1, 0, 0}, // yellow, cyan, magenta
            {1, 1, 1, 1, 1.5f, 0, 0}, {1, 1, 1, 1, .6f, 0, 0}, {1, 1, 1, 1, 1, 40, 0}, {1, 1, 1, 1, 1, -40, 0}, // contrast, brightness
            {2, 1, 1, 1, 1, 0, 0}, {.4f, 1, 1, 1, 1, 0, 0},                                           // vivid, muted
            {1, 1, 1, 1, 1, 0, 1}, {1, 1, 1, 1, 1, 0, 2}, {1, 1, 1, 1, 1, 0, 3}, {1, 1, 1, 1, 1, 0, 4}, {1, 1, 1, 1, 1, 0, 5}, // swaps
            {0, 1, 1, 1, 1.6f, 0, 0}, {0, 1, 1, 1, -1, 0, 0}, {0, 1.1f, .9f, .65f, .7f, 30, 0},     // noir, grey negative, faded sepia
            {1.1f, 1.15f, 1, .85f, 1, 10, 0}, {1.1f, .85f, 1, 1.15f, 1, 0, 0}, {.6f, 1.1f, 1, .8f, .8f, 20, 0}, // warm, cool, vintage
            {.8f, .9f, .95f, 1.1f, 1.2f, -20, 0}, {1, 1.3f, 1.1f, .6f, 1, 0, 0}, {2, 1, 1, 1, 1.2f, 0, 1}, // night, golden, pop
            {1, 1, 1, 1, -1, 0, 3}, {0, 1.5f, .7f, .7f, 1, 0, 0}, {0, .8f, .9f, 1.2f, 1, 0, 0},      // solarised, red mono, blue mono
            {.7f, 1, 1, 1, .7f, 40, 0}, {1.4f, 1, 1, 1, 1.4f, -20, 0}};                              // washed, dramatic
    private static final String[] ORDERS = {"012", "210", "120", "201", "021", "102"};
    public static ColorMatrix[] d;

    public static void a() {
        d = new ColorMatrix[EFFECTS.length];
        for (int i = 0; i < d.length; i++) {
            float[] e = EFFECTS[i];
            float c = e[4], offset = (1 - c) * 128 + e[5];
            d[i] = new ColorMatrix();
            d[i].setSaturation(e[0]);
            d[i].postConcat(new ColorMatrix(new float[]{e[1] * c, 0, 0, 0, offset, 0, e[2] * c, 0, 0, offset,
                    0, 0, e[3] * c, 0, offset, 0, 0, 0, 1, 0}));
            float[] order = new float[20];
            for (int row = 0; row < 3; row++) {
                order[row * 5 + ORDERS[(int) e[6]].charAt(row) - '0'] = 1;
            }
            order[18] = 1;
            d[i].postConcat(new ColorMatrix(order));
        }
    }

    public static void a(int position, Bitmap bitmap) {
        if (d == null) {
            a();
        }
        Bitmap source = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(d[position]));
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        new Canvas(bitmap).drawBitmap(source, 0, 0, paint);
        source.recycle();
    }
}
