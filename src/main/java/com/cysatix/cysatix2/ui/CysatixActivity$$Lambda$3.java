/*
 * Positive-button handler of the free-trial notice: it records that the notice was shown and then
 * applies the chosen filter.
 */
package com.cysatix.cysatix2.ui;

import android.content.DialogInterface;

final class CysatixActivity$$Lambda$3 implements DialogInterface.OnClickListener {
    private final CysatixActivity activity;
    private final String filterName;

    CysatixActivity$$Lambda$3(CysatixActivity cysatixActivity, String str) {
        this.activity = cysatixActivity;
        this.filterName = str;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Once key_free_trial is set, later runs of CysatixActivity$$Lambda$7 skip the notice.
        this.activity.sharedPreferences.edit().putBoolean("key_free_trial", true).apply();
        this.activity.selectFilter(this.filterName, true);
    }
}
