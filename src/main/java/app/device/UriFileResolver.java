/*
 * Turns a file: URI straight into its path and a content: URI into the path from the MediaStore
 * DATA column. It returns a File only when something exists at that path; any other scheme ends in
 * FileNotFoundException.
 */
package app.device;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * The file behind a file: or content: (MediaStore) URI, such as the stored "wall_name".
 */
public class UriFileResolver {
    public static File resolve(Context context, Uri uri) throws FileNotFoundException {
        String path = null;
        if ("file".equals(uri.getScheme())) {
            path = uri.getPath();
        } else if ("content".equals(uri.getScheme())) {
            // Only the DATA column is asked for, so column 0 is the path; a null cursor or a query
            // with no row leaves path null and so throws below.
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    path = cursor.getString(0);
                }
                cursor.close();
            }
        }
        // No file: the callers fall back to the default wallpaper.
        if (path == null || !new File(path).exists()) {
            throw new FileNotFoundException("No file for " + uri);
        }
        return new File(path);
    }

    public static File getFile(Context context, Uri uri) throws FileNotFoundException {
        return resolve(context, uri);
    }
}
