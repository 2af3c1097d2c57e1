package com.cysatix.cysatix2.ui;

final class CysatixActivity$$Lambda$29 implements Runnable {
    private final CysatixActivity activity;

    CysatixActivity$$Lambda$29(CysatixActivity cysatixActivity) {
        this.activity = cysatixActivity;
    }

    @Override
    public void run() {
        // Same export as SaveFullSizeListener, but without a dialog to dismiss.
        this.activity.exportImage(true);
    }
}
