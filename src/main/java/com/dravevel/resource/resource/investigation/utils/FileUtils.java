/*
 * Turns a picked file's Uri into a file system path. getRealFilePath handles file Uris, and
 * content Uris through the media DATA column. getPath falls back to the Uri's own path when no
 * file path is found.
 */
package com.dravevel.resource.resource.investigation.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/** Paths of picked files. */
public class FileUtils {

    /** The file path a file: or content: uri points at, or null. */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A Uri with no scheme is taken to be a plain path already.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // try-with-resources closes the cursor and tolerates a null cursor from the query.
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    // getColumnIndex returns -1 when the provider has no DATA column; the method
                    // then falls through to null.
                    if (index > -1) {
                        return cursor.getString(index);
                    }
                }
            }
        }
        return null;
    }

    /** As getRealFilePath, for documents picked with ACTION_OPEN_DOCUMENT too. */
    public static String getPath(Context context, Uri uri) {
        String path = getRealFilePath(context, uri);
        // For a content Uri the fallback is the Uri's path part, which need not be a real file on
        // disk.
        return path != null ? path : uri.getPath();
    }
}
