package com.cysatix.cysatix2.ui;

import android.widget.Toast;

import io.reactivex.functions.Consumer;

import style.popart.R;

final class CysatixActivity$$Lambda$32 implements Consumer {
    private final CysatixActivity activity;

    CysatixActivity$$Lambda$32(CysatixActivity cysatixActivity) {
        this.activity = cysatixActivity;
    }

    @Override
    public void accept(Object obj) {
        // Hides progress, then shows a success toast. 0 is Toast.LENGTH_SHORT.
        this.activity.progressDialog.hide();
        Toast.makeText(this.activity, R.string.successfully_saved, 0).show();
    }
}
