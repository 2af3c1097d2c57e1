package com.cysatix.cysatix2.ui;

import io.reactivex.functions.Consumer;

import style.popart.R;

final class CysatixActivity$$Lambda$31 implements Consumer {
    private final CysatixActivity activity;

    CysatixActivity$$Lambda$31(CysatixActivity cysatixActivity) {
        this.activity = cysatixActivity;
    }

    @Override
    public void accept(Object obj) {
        // Ignores the emitted value and only shows the please-wait progress.
        this.activity.showProgress(this.activity.getString(R.string.label_please_wait));
    }
}
