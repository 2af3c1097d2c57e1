package com.cysatix.cysatix2.ui;

import javax.inject.Provider;

/**
 * Reads injectedInstance on every get(), so callers see its current value.
 */
final class CysatixActivity$$Lambda$0 implements Provider {
    private final CysatixActivity activity;

    CysatixActivity$$Lambda$0(CysatixActivity cysatixActivity) {
        this.activity = cysatixActivity;
    }

    @Override
    public Object get() {
        return this.activity.injectedInstance;
    }
}
