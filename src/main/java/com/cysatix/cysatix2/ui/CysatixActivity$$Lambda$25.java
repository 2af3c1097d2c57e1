package com.cysatix.cysatix2.ui;

import com.cysatix.cysatix2.tools.BitmapFunctions;

import java.util.concurrent.Callable;

final class CysatixActivity$$Lambda$25 implements Callable {
    private final CysatixActivity activity;

    CysatixActivity$$Lambda$25(CysatixActivity cysatixActivity) {
        this.activity = cysatixActivity;
    }

    @Override
    public Object call() {
        // Unscaled counterpart of Lambda$24. It also runs on the thread that calls it.
        return BitmapFunctions.decodeEqualSize(this.activity.getApplicationContext(), this.activity.getSourceImage());
    }
}
