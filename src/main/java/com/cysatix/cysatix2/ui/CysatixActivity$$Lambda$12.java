package com.cysatix.cysatix2.ui;

import android.net.Uri;

import io.reactivex.functions.Consumer;

/**
 * Forwards the saved Uri to onImageSaved with the label fixed when this consumer was made.
 */
final class CysatixActivity$$Lambda$12 implements Consumer {
    private final CysatixActivity activity;
    private final String label;

    CysatixActivity$$Lambda$12(CysatixActivity cysatixActivity, String str) {
        this.activity = cysatixActivity;
        this.label = str;
    }

    @Override
    public void accept(Object obj) {
        this.activity.onImageSaved((Uri) obj, this.label);
    }
}
