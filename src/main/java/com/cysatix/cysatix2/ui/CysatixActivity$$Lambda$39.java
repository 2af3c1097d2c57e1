package com.cysatix.cysatix2.ui;

import io.reactivex.functions.Consumer;

final class CysatixActivity$$Lambda$39 implements Consumer {
    private final CysatixActivity activity;

    CysatixActivity$$Lambda$39(CysatixActivity cysatixActivity) {
        this.activity = cysatixActivity;
    }

    @Override
    public void accept(Object obj) {
        // Stops the seekbar animation before hiding its overlay. The emitted value is ignored.
        this.activity.seekbarAnimator.cancel();
        this.activity.binding.lnIntensityPrompt.setVisibility(8);
    }
}
