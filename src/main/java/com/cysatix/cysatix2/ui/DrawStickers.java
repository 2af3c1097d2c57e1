/*
 * RxJava map step that paints the activity's stickers onto the incoming bitmap and returns that
 * same bitmap.
 */
package com.cysatix.cysatix2.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import io.reactivex.functions.Function;

final class DrawStickers implements Function {
    private final CysatixActivity activity;

    DrawStickers(CysatixActivity cysatixActivity) {
        this.activity = cysatixActivity;
    }

    @Override
    public Object apply(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        // With no stickers no Canvas is made. Otherwise drawing changes the bitmap in place, so
        // the bitmap must be mutable.
        if (this.activity.binding.stickerView.getStickerCount() > 0) {
            Canvas canvas = new Canvas();
            canvas.setBitmap(bitmap);
            this.activity.binding.stickerView.drawStickers(canvas);
        }
        return bitmap;
    }
}
