package com.cysatix.utils;

import android.graphics.Color;

public class BitmapUtils {

    /**
     * Packs each color as four bytes R, G, B, A: the order of a U8_4 allocation's elements.
     */
    public static byte[] a(int[] colors) {
        byte[] bytes = new byte[colors.length * 4];
        for (int i = 0; i < colors.length; i++) {
            bytes[i * 4] = (byte) Color.red(colors[i]);
            bytes[i * 4 + 1] = (byte) Color.green(colors[i]);
            bytes[i * 4 + 2] = (byte) Color.blue(colors[i]);
            bytes[i * 4 + 3] = (byte) Color.alpha(colors[i]);
        }
        return bytes;
    }
}
