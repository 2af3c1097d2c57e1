package com.cysatix.cysatix2.ui;

import android.app.Dialog;
import android.view.View;

final class SaveMediumSizeListener implements View.OnClickListener {
    private final CysatixActivity activity;
    private final Dialog dialog;

    SaveMediumSizeListener(CysatixActivity cysatixActivity, Dialog dialog) {
        this.activity = cysatixActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Exports with false, unlike SaveFullSizeListener. The dialog is dismissed only after exportImage
        // returns.
        this.activity.exportImage(false);
        this.dialog.dismiss();
    }
}
