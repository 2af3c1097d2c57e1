/*
 * Cancel handler of the custom-filter rewarded dialog; it only logs a "Cancel" analytics event and
 * does nothing else.
 */
package com.cysatix.cysatix2.ui;

import android.content.DialogInterface;

final class CysatixActivity$$Lambda$4 implements DialogInterface.OnClickListener {
    private final CysatixActivity activity;

    CysatixActivity$$Lambda$4(CysatixActivity cysatixActivity) {
        this.activity = cysatixActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.analyticsHelper.logStringEvent("custom_filter_rewarded_dialog", "Cancel");
    }
}
