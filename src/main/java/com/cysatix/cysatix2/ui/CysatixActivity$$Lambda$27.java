package com.cysatix.cysatix2.ui;

import android.app.Dialog;
import android.view.View;

final class CysatixActivity$$Lambda$27 implements View.OnClickListener {
    private final CysatixActivity activity;
    private final Dialog dialog;

    CysatixActivity$$Lambda$27(CysatixActivity cysatixActivity, Dialog dialog) {
        this.activity = cysatixActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Exports with true, unlike Lambda$26. The dialog is dismissed only after exportImage
        // returns.
        this.activity.exportImage(true);
        this.dialog.dismiss();
    }
}
