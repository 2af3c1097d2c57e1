/*
 * Selects the captured filter directly with true, unlike CysatixActivity$$Lambda$7, which may
 * first show the free-trial notice.
 */
package com.cysatix.cysatix2.ui;

final class CysatixActivity$$Lambda$8 implements Runnable {
    private final CysatixActivity activity;
    private final String filterName;

    CysatixActivity$$Lambda$8(CysatixActivity cysatixActivity, String str) {
        this.activity = cysatixActivity;
        this.filterName = str;
    }

    @Override
    public void run() {
        this.activity.selectFilter(this.filterName, true);
    }
}
