// Stand-in for the phone's MediaStore provider ("media"): inserted images are files in the shared Pictures folder, and
// every file counts as indexed (as by the media scanner), so a delete by "_data=?" removes the file at that path.
package mediastore;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class MediaProviderStub extends ContentProvider {

    private final Map<Long, String> rows = new HashMap<>();
    private long nextId = 1;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        try {
            dir.mkdirs();
            rows.put(nextId, File.createTempFile("IMG_", ".jpg", dir).getPath());
        } catch (IOException e) {
            return null;
        }
        return ContentUris.withAppendedId(uri, nextId++);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        String path = rows.get(ContentUris.parseId(uri));
        if (path == null) {
            throw new FileNotFoundException(uri.toString());
        }
        return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.parseMode(mode));
    }

    /**
     * Ignores the projection, selection and sort order, which the real MediaStore applies, and
     * always returns both columns in map order.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "_data"});
        String last = uri.getLastPathSegment();
        for (Map.Entry<Long, String> row : rows.entrySet()) {
            if (!TextUtils.isDigitsOnly(last) || row.getKey() == Long.parseLong(last)) {
                cursor.addRow(new Object[]{row.getKey(), row.getValue()});
            }
        }
        return cursor;
    }

    // By item Uri, or by "_data=?" with the file's path
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String path = selectionArgs == null ? rows.remove(ContentUris.parseId(uri)) : selectionArgs[0];
        rows.values().remove(path);
        return path != null && new File(path).delete() ? 1 : 0;
    }

    /**
     * Always returns 0 and changes nothing, whereas the real MediaStore updates matching rows.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // Always returns image/jpeg, whereas the real MediaStore reports each row's own type.
        return "image/jpeg";
    }
}
