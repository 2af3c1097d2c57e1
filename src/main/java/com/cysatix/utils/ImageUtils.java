/*
 * Exposes native bitmap operations from the threshold library, which the static block loads when
 * the class is first initialized. The Java side only declares their signatures.
 */
package com.cysatix.utils;

import android.graphics.Bitmap;

public class ImageUtils {

    static {
        System.loadLibrary("threshold");
    }

    public static native void merge(Bitmap dst, Bitmap src, int position, int count);
    public static native void changeColor(Bitmap primary, int fromColor, int toColor);
    public static native void changeColors(Bitmap primary, int[] fromColor, int[] toColor, int size);
}
