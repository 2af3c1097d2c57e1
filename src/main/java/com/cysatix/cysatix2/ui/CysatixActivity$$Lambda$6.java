/*
 * Unlock handler of the custom-filter rewarded dialog: it logs the choice, then asks the activity
 * to show a rewarded video, passing on the Runnable.
 */
package com.cysatix.cysatix2.ui;

import android.content.DialogInterface;

final class CysatixActivity$$Lambda$6 implements DialogInterface.OnClickListener {
    private final CysatixActivity activity;
    private final Runnable runnable;
    private final String filterName;

    CysatixActivity$$Lambda$6(CysatixActivity cysatixActivity, Runnable runnable, String str) {
        this.activity = cysatixActivity;
        this.runnable = runnable;
        this.filterName = str;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.analyticsHelper.logStringEvent("custom_filter_rewarded_dialog", "Unlock");
        // The second argument is "_" plus the filter name, so a filter named Neon passes "_Neon".
        this.activity.showRewardedVideo(this.runnable, "_" + this.filterName);
    }
}
