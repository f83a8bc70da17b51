package unnamed;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;

public final class MediaFileUtils {
    public static File createImageFile() throws IOException {
        // The second-resolution timestamp plus the random part that createTempFile inserts keeps
        // names unique even for two files made in the same second.
        String imageFileName = "image_" + new java.text.SimpleDateFormat("yyyyMMdd_HHmmss").format(System.currentTimeMillis()) + "_";
        File storageDir;
        storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The mkdir result is only logged; it is false when the folder already exists.
        boolean b = storageDir.mkdir();
        Logger.verbose("create jpeg file", storageDir + " " + b);
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);
        return image;
    }

    public static Uri getFilePath(final Context context, Uri uri) {
        Uri result = null;
        try {
            String path = null;
            // documentProvider类型
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
                // external storage document
                if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                    final String docId = DocumentsContract.getDocumentId(uri);
                    // A document id such as "primary:DCIM/a.jpg" splits into "primary" and
                    // "DCIM/a.jpg", giving the external storage root plus "/DCIM/a.jpg"; other
                    // volumes leave the path null.
                    final String[] split = docId.split(":");
                    final String type = split[0];//primary or SDCard
                    if ("primary".equalsIgnoreCase(type)) {
                        path = Environment.getExternalStorageDirectory() + "/" + split[1];
                    }
                } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                    // downloads document
                    final String id = DocumentsContract.getDocumentId(uri);
                    final Uri contentUri = Uri.parse("content://downloads/public_downloads");
                    // The downloads document id is parsed as a long and appended to the public
                    // downloads Uri.
                    final Uri path_uri = ContentUris.withAppendedId(contentUri, Long.valueOf(id));
                    path = getDataColumn(context, path_uri, null, null);
                } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                    // media document
                    final String docId = DocumentsContract.getDocumentId(uri);
                    final String[] split = docId.split(":");
                    final String type = split[0];
                    Uri contentUri = null;
                    // An id such as "image:42" queries the images table with _id = 42; an
                    // unrecognised type leaves contentUri null.
                    switch (type) {
                        case "image":
                            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                            break;
                        case "video":
                            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                            break;
                        case "audio":
                            contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                            break;
                    }
                    path = getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
                }
            } else {// content类型
                if (isContentUri(uri)) {
                    path = getDataColumn(context, uri, null, null);
                } else if (uri != null && "file".equalsIgnoreCase(uri.getScheme())) {// file类型
                    path = uri.getPath();
                }
            }
            result = path == null ? null : Uri.parse("file://" + path);
        } catch (NullPointerException e) {
            result = null;
        }
        return result;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        // Both the projection and the lookup use the same data column, so getColumnIndexOrThrow
        // finds it in every returned cursor.
        final String column = MediaStore.Images.Media.DATA;
        final String[] projection = {MediaStore.Images.Media.DATA};
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor == null) {
                return null;
            }
            // Only the first row is read; an empty cursor gives null, and the finally block closes
            // the cursor on every path.
            if (cursor.moveToFirst()) {
                final int column_index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(column_index);
            } else {
                return null;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * A null Uri simply counts as not being a content Uri.
     */
    public static boolean isContentUri(Uri uri) {
        return uri != null && "content".equalsIgnoreCase(uri.getScheme());
    }
}
