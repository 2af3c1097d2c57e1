package com.cysatix.cysatix2.ui;

import android.content.DialogInterface;

final class CysatixActivity$$Lambda$23 implements DialogInterface.OnClickListener {
    private final CysatixActivity activity;

    CysatixActivity$$Lambda$23(CysatixActivity cysatixActivity) {
        this.activity = cysatixActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Finishes the activity whichever button of the dialog was pressed.
        this.activity.finish();
    }
}
