package com.cysatix.cysatix2.ui;

import android.content.DialogInterface;

final class RewardedDialogCancelListener implements DialogInterface.OnClickListener {
    private final CysatixActivity activity;

    RewardedDialogCancelListener(CysatixActivity cysatixActivity) {
        this.activity = cysatixActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Cancel only logs the choice. No filter is selected and no video is shown.
        this.activity.analyticsHelper.logStringEvent("custom_filter_rewarded_dialog", "Cancel");
    }
}
