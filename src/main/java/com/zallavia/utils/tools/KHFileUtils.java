/*
 * Helpers for turning content and document Uris into file paths. getDataColumn queries the content
 * resolver for the data column and returns its first row's value. The two authority checks tell a
 * downloads document from a media document by comparing the Uri's authority with the providers'
 * fixed names.
 */
package com.zallavia.utils.tools;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Resolves document and content Uris to file paths.
 */
public class KHFileUtils {

    private KHFileUtils() {
    }

    /**
     * The _data column of the first row the query gives, or null.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String column = MediaStore.MediaColumns.DATA;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null);
            // moveToFirst is false for an empty result, which falls through to the null return.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(column));
            }
        } catch (Exception e) {
            // Any failure in the query or the column lookup gives null instead of throwing.
            return null;
        } finally {
            // The finally block closes the cursor on every path, including the early returns.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    public static boolean isDownloadsDocument(Uri uri) {
        // The literal is the receiver of equals, so a Uri with a null authority gives false
        // instead of throwing.
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }
}
