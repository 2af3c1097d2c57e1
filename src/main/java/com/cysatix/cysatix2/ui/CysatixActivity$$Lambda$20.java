package com.cysatix.cysatix2.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.cysatix.cysatix2.filters.SplitFilterData;

import io.reactivex.functions.BiFunction;

final class CysatixActivity$$Lambda$20 implements BiFunction {
    private final CysatixActivity activity;

    CysatixActivity$$Lambda$20(CysatixActivity cysatixActivity) {
        this.activity = cysatixActivity;
    }

    @Override
    public Object apply(Object obj, Object obj2) {
        Bitmap bitmap = (Bitmap) obj;
        SplitFilterData data = (SplitFilterData) obj2;
        // Drawing goes on a mutable copy, because Canvas needs a mutable bitmap and the input must
        // stay untouched.
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        // Draw the split divider line unless it is hidden
        if (!this.activity.splitView.hidden) {
            Paint paint = this.activity.splitLinePaint;
            paint.setColor(-1);
            paint.setStyle(Paint.Style.STROKE);
            // Integer division: width 999 gives 2 px, 1000 gives 4, 3000 gives 8.
            paint.setStrokeWidth((result.getWidth() / 1000 + 1) * 2);
            Canvas canvas = new Canvas(result);
            // Mode 0 draws a vertical line at offset. Mode 1 and any other mode draw opposite
            // diagonals.
            if (data.count == 0) {
                canvas.drawLine(data.position, 0.0F, data.position, result.getHeight(), paint);
            } else if (data.count == 1) {
                canvas.drawLine(data.position, 0.0F, result.getWidth() + data.position, result.getHeight(), paint);
            } else {
                canvas.drawLine(result.getWidth() + data.position, 0.0F, data.position, result.getHeight(), paint);
            }
        }
        return result;
    }
}
