/*
 * Decrypts every file in the frames asset folder, decodes each into a bitmap and returns them as
 * one list, all held in memory together. An empty folder gives an empty list.
 */
package ads.slots;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

// The frames ship in assets/frames encrypted with AES (ECB, PKCS#5 padding) under this key
public class FrameBitmapLoader {
    private static final String FOLDER = "frames";
    private static final byte[] KEY = "ChhathPujaFrames".getBytes();

    public static ArrayList<Bitmap> loadFrames(Context context) throws IOException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException {
        ArrayList<Bitmap> frames = new ArrayList<>();
        String[] names = context.getAssets().list(FOLDER);
        // Sorting orders the frames by file name as strings, so a name like 10.png comes before
        // 2.png.
        Arrays.sort(names);
        for (String name : names) {
            // Each file gets its own cipher, initialised for decryption, which the
            // CipherInputStream consumes while the bitmap is decoded from it.
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"));
            try (InputStream in = new CipherInputStream(context.getAssets().open(FOLDER + "/" + name), cipher)) {
                Bitmap frame = BitmapFactory.decodeStream(in);
                // A file that fails to decode stops the whole load with an IOException naming that
                // file, and the frames already decoded are not returned.
                if (frame == null) {
                    throw new IOException("Not a frame: " + name);
                }
                frames.add(frame);
            }
        }
        return frames;
    }
}
