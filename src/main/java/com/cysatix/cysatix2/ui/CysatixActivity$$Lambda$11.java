package com.cysatix.cysatix2.ui;

import android.graphics.Bitmap;
import android.net.Uri;

import com.cysatix.cysatix2.tools.BitmapFunctions;

import io.reactivex.functions.Function;

import java.io.File;

/**
 * Maps a rendered bitmap to the Uri of the target file. Both cache entries exist before the Uri is
 * emitted.
 */
final class CysatixActivity$$Lambda$11 implements Function {
    private final CysatixActivity activity;
    private final File file;

    CysatixActivity$$Lambda$11(CysatixActivity cysatixActivity, File file) {
        this.activity = cysatixActivity;
        this.file = file;
    }

    @Override
    public Object apply(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        Uri uri = Uri.fromFile(this.file);
        // Cache the full image and a copy scaled to the preview size, then write the file in the background
        this.activity.bitmapCache.put(uri.toString(), bitmap);
        Bitmap preview = this.activity.previewBitmapSource.getBitmap();
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, preview.getWidth(), preview.getHeight(), true);
        this.activity.bitmapCache.put(BitmapFunctions.itemKey(uri.toString()), scaled);
        // The file write runs on its own thread, so apply returns before the file is complete.
        new Thread(new CysatixActivity$$Lambda$13(this.activity, bitmap, this.file)).start();
        return uri;
    }
}
