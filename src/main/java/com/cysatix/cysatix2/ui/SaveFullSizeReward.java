package com.cysatix.cysatix2.ui;

final class SaveFullSizeReward implements Runnable {
    private final CysatixActivity activity;

    SaveFullSizeReward(CysatixActivity cysatixActivity) {
        this.activity = cysatixActivity;
    }

    @Override
    public void run() {
        // Same export as SaveFullSizeListener, but without a dialog to dismiss.
        this.activity.exportImage(true);
    }
}
