package com.cysatix.cysatix2.ui;

import android.graphics.drawable.BitmapDrawable;

import java.util.concurrent.Callable;

final class CysatixActivity$$Lambda$17 implements Callable {
    private final CysatixActivity activity;

    CysatixActivity$$Lambda$17(CysatixActivity cysatixActivity) {
        this.activity = cysatixActivity;
    }

    @Override
    public Object call() {
        // Returns the displayed bitmap itself, not a copy. The drawable must be a BitmapDrawable.
        return ((BitmapDrawable) this.activity.binding.image.getDrawable()).getBitmap();
    }
}
