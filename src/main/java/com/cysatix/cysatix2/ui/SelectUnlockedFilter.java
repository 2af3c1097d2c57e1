package com.cysatix.cysatix2.ui;

final class SelectUnlockedFilter implements Runnable {
    private final CysatixActivity activity;
    private final String filterName;

    SelectUnlockedFilter(CysatixActivity cysatixActivity, String str) {
        this.activity = cysatixActivity;
        this.filterName = str;
    }

    @Override
    public void run() {
        // Selects the filter directly, skipping the free-trial check done in FreeTrialDemonstration.
        this.activity.selectFilter(this.filterName, true);
    }
}
