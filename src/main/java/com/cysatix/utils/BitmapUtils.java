package com.cysatix.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.media.ExifInterface;
import android.net.Uri;

import com.cysatix.ApplicationSingleton;

import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {

    /**
     * How decodeBitmap treats the requested size. JUST_DECODE ignores it; BOTH_SHOULD_BE_LARGER
     * subsamples by powers of two while both sides stay at least the request;
     * BOTH_SHOULD_BE_EQUAL_IF_LARGER_OR_LESS then scales a larger result down to fit the request
     * exactly, and leaves a smaller one as it is.
     */
    public enum DecodeType {
        JUST_DECODE, BOTH_SHOULD_BE_LARGER, BOTH_SHOULD_BE_EQUAL_IF_LARGER_OR_LESS
    }

    /**
     * Packs each colour as the four bytes R, G, B, A, the order of a U8_4 element.
     */
    public static byte[] toRgbaBytes(int[] colors) {
        byte[] bytes = new byte[colors.length * 4];
        for (int i = 0; i < colors.length; i++) {
            bytes[i * 4] = (byte) Color.red(colors[i]);
            bytes[i * 4 + 1] = (byte) Color.green(colors[i]);
            bytes[i * 4 + 2] = (byte) Color.blue(colors[i]);
            bytes[i * 4 + 3] = (byte) Color.alpha(colors[i]);
        }
        return bytes;
    }

    /**
     * Returns a mutable bitmap, since the filters work on it in place.
     */
    public static Bitmap decodeBitmap(Context context, Uri uri, int reqWidth, int reqHeight, DecodeType type) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (type != DecodeType.JUST_DECODE) {
            options.inJustDecodeBounds = true;
            decode(context, uri, options);
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            while (options.outWidth / (options.inSampleSize * 2) >= reqWidth
                    && options.outHeight / (options.inSampleSize * 2) >= reqHeight) {
                options.inSampleSize *= 2;
            }
        }
        options.inMutable = true;
        Bitmap bitmap = decode(context, uri, options);
        if (type == DecodeType.BOTH_SHOULD_BE_EQUAL_IF_LARGER_OR_LESS && bitmap != null
                && (bitmap.getWidth() > reqWidth || bitmap.getHeight() > reqHeight)) {
            float ratio = Math.min((float) reqWidth / bitmap.getWidth(), (float) reqHeight / bitmap.getHeight());
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * ratio),
                    Math.round(bitmap.getHeight() * ratio), true);
            bitmap.recycle();
            bitmap = scaled;
        }
        return bitmap;
    }

    /**
     * The largest side a software canvas can draw.
     */
    public static int getMaxBitmapSize() {
        return new Canvas().getMaximumBitmapWidth();
    }

    /**
     * Reads only the bounds, as width and height, through the application's content resolver.
     */
    public static Point getBitmapSize(Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(ApplicationSingleton.getInstance(), uri, options);
        return new Point(options.outWidth, options.outHeight);
    }

    /**
     * The clockwise rotation in degrees that the EXIF orientation asks for; 0 when there is none
     * or the file cannot be read.
     */
    public static int getRotation(String path) {
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    private static Bitmap decode(Context context, Uri uri, BitmapFactory.Options options) throws IOException {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }
}
