/*
 * Persists the current editing state in SharedPreferences under the keys bitmap, original and
 * rect, and rebuilds the source image from it. saveState stores the filtered and original Uris and
 * an optional crop rectangle as strings. loadBitmap later reads the original Uri back; when a
 * rectangle was saved it decodes only that region, otherwise the whole image.
 */
package com.cysatix.utils;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.cysatix.CysaTixApplication;
import com.cysatix.cysatix2.tools.BitmapFunctions;

import java.io.InputStream;

public class BitmapProvider {

    private SharedPreferences prefs;

    public BitmapProvider(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public final String getBitmapString(){
        return prefs.getString("bitmap", "");
    }

    public final Rect getRect() {
        // Returns the rectangle that saveState stored. Rect.unflattenFromString gives null when
        // nothing is stored or the text does not match its format.
        return Rect.unflattenFromString(prefs.getString("rect", ""));
    }

    public final void saveState(Uri originalUri, Uri filtered, @Nullable Rect rect) {
        // apply writes asynchronously. Passing null to putString removes the key, so later reads
        // of that key fall back to the "" defaults.
        prefs.edit()
                .putString("bitmap", filtered == null? null: filtered.toString())
                .putString("original", originalUri == null? null: originalUri.toString())
                .putString("rect", rect == null? null: rect.flattenToString())
                .apply();
    }

    public final Bitmap loadBitmap(){
        String rectString = prefs.getString("rect", "");
        Uri uri = Uri.parse(prefs.getString("original", ""));
        // With a saved rectangle only that region is decoded. Any exception on that path, such as
        // an unopenable Uri or a rectangle that fails to parse, is printed and falls through to
        // the full decode below.
        if (!TextUtils.isEmpty(rectString)) {
            try (InputStream in = CysaTixApplication.getApp().getContentResolver().openInputStream(uri)) {
                Rect rect = Rect.unflattenFromString(rectString);
                BitmapRegionDecoder decoder = BitmapRegionDecoder
                        .newInstance(in, false);

                try {
                    return decoder.decodeRegion(rect, new BitmapFactory.Options());
                } finally {
                    decoder.recycle();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Full-image decode of the original Uri, used when no rectangle is stored or the region
        // path failed.
        return BitmapFunctions.decodeSized(CysaTixApplication.getApp(), uri, 0, BitmapUtils.DecodeType.JUST_DECODE);
    }
}
