package com.cysatix.cysatix2.ui;

import android.app.Dialog;
import android.view.View;

final class SaveFullSizeListener implements View.OnClickListener {
    private final CysatixActivity activity;
    private final Dialog dialog;

    SaveFullSizeListener(CysatixActivity cysatixActivity, Dialog dialog) {
        this.activity = cysatixActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Exports with true, unlike SaveMediumSizeListener. The dialog is dismissed only after exportImage
        // returns.
        this.activity.exportImage(true);
        this.dialog.dismiss();
    }
}
