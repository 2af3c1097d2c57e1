/*
 * Demonstration handler of the custom-filter rewarded dialog: it logs an analytics event tagged
 * with the filter name, then runs the supplied Runnable.
 */
package com.cysatix.cysatix2.ui;

import android.content.DialogInterface;

final class CysatixActivity$$Lambda$5 implements DialogInterface.OnClickListener {
    private final CysatixActivity activity;
    private final String filterName;
    private final Runnable runnable;

    CysatixActivity$$Lambda$5(CysatixActivity cysatixActivity, String str, Runnable runnable) {
        this.activity = cysatixActivity;
        this.filterName = str;
        this.runnable = runnable;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The event value is the filter name appended to "Demonstration_", so a filter named Neon
        // logs "Demonstration_Neon".
        this.activity.analyticsHelper.logStringEvent("custom_filter_rewarded_dialog", "Demonstration_" + this.filterName);
        this.runnable.run();
    }
}
