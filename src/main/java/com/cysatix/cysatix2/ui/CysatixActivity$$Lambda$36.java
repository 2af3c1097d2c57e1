package com.cysatix.cysatix2.ui;

import io.reactivex.functions.Consumer;

final class CysatixActivity$$Lambda$36 implements Consumer {
    private final CysatixActivity activity;

    CysatixActivity$$Lambda$36(CysatixActivity cysatixActivity) {
        this.activity = cysatixActivity;
    }

    @Override
    public void accept(Object obj) {
        // Only hides progress. The emitted value is ignored and no message is shown.
        this.activity.progressDialog.hide();
    }
}
