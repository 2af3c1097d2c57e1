/*
 * Builds CursorLoader queries on the MediaStore files table for image rows. It offers three
 * queries: every image, the images of one bucket, or one row per bucket. All three use the same
 * content URI and keep only rows of the image media type with a size above zero. All three sort
 * newest first by date taken. A BUCKET_ID read from the bucket query is the value the per-bucket
 * loader takes as its bucketId argument.
 */
package com.cysatix.cysatix2.components;

import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.CursorLoader;

public class AlbumMediaLoader {

    /**
     * The external files table holds every media type, so each selection below must filter on
     * MEDIA_TYPE to get images only.
     */
    private static final Uri filesUri = MediaStore.Files.getContentUri("external");

    /**
     * Columns returned for each image row by the two image loaders.
     */
    private static final String[] projection = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DISPLAY_NAME,
            MediaStore.Files.FileColumns.MIME_TYPE,
            MediaStore.Files.FileColumns.SIZE
    };

    /**
     * Columns of the bucket query: one row ID plus the bucket's ID and display name.
     */
    public static final String[] bucketProjection = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.Images.ImageColumns.BUCKET_ID,
            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
    };

    /**
     * A new array on each call holding the image media-type code as text; it fills the first "?"
     * of every selection here.
     */
    private static String[] mediaTypeArgs() {
        return new String[]{String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)};
    }

    /**
     * Keeps image rows whose size is above zero and whose MIME type is not image/gif.
     */
    public static CursorLoader createImageLoader(Context context) {
        return new CursorLoader(
                context,
                filesUri,
                projection,
                MediaStore.Files.FileColumns.MEDIA_TYPE + "=?" + " AND " + MediaStore.MediaColumns.SIZE + ">0" + " AND "
                        + MediaStore.MediaColumns.MIME_TYPE + "!= 'image/gif'",
                mediaTypeArgs(),
                MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC"
        );
    }

    /**
     * bucketId fills the second "?"; unlike createImageLoader, this selection does not exclude
     * image/gif rows.
     */
    public static CursorLoader createBucketImageLoader(Context context, @NonNull String bucketId) {
        return new CursorLoader(
                context,
                filesUri,
                projection,
                MediaStore.Files.FileColumns.MEDIA_TYPE + "=?" + " AND " + " " + MediaStore.Images.ImageColumns.BUCKET_ID + "=?" + " AND " + MediaStore.MediaColumns.SIZE + ">0",
                new String[]{String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE), bucketId},
                MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC"
        );
    }

    /**
     * Returns bucketProjection columns rather than the per-image columns.
     */
    public static CursorLoader createBucketLoader(Context context) {
        // The parenthesis closes the provider's WHERE clause so that GROUP BY can be appended.
        return new CursorLoader(
                context,
                filesUri,
                bucketProjection,
                MediaStore.Files.FileColumns.MEDIA_TYPE + "=?" + " AND " + MediaStore.MediaColumns.SIZE + ">0) GROUP BY (" + MediaStore.Images.ImageColumns.BUCKET_ID,
                mediaTypeArgs(),
                MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC"
        );
    }

}
