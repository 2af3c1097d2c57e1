/*
 * Applies a filter as a free trial, showing an explanatory dialog first until the user has pressed
 * OK on it once.
 */
package com.cysatix.cysatix2.ui;

import android.support.v7.app.AlertDialog;

import style.popart.R;

final class CysatixActivity$$Lambda$7 implements Runnable {
    private final CysatixActivity activity;
    private final String filterName;

    CysatixActivity$$Lambda$7(CysatixActivity cysatixActivity, String str) {
        this.activity = cysatixActivity;
        this.filterName = str;
    }

    @Override
    public void run() {
        // Explain the free trial once before applying the filter
        if (!this.activity.sharedPreferences.getBoolean("key_free_trial", false)) {
            new AlertDialog.Builder(this.activity).setTitle(R.string.button_demonstration).setMessage(R.string.free_trial_text)
                    .setPositiveButton(R.string.ok, new CysatixActivity$$Lambda$3(this.activity, this.filterName)).show();
            return;
        }
        this.activity.selectFilter(this.filterName, true);
    }
}
