package com.cysatix.cysatix2.ui;

import com.cysatix.cysatix2.tools.BitmapFunctions;

import java.util.concurrent.Callable;

final class CysatixActivity$$Lambda$24 implements Callable {
    private final CysatixActivity activity;

    CysatixActivity$$Lambda$24(CysatixActivity cysatixActivity) {
        this.activity = cysatixActivity;
    }

    @Override
    public Object call() {
        // Loads a scaled bitmap of the source image on the thread that calls it.
        return BitmapFunctions.decodeHalfSize(this.activity.getApplicationContext(), this.activity.getSourceImage());
    }
}
