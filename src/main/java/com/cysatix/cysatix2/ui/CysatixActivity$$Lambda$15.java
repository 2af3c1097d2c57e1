package com.cysatix.cysatix2.ui;

import io.reactivex.functions.Consumer;

final class CysatixActivity$$Lambda$15 implements Consumer {
    private final CysatixActivity activity;
    private final Consumer consumer;

    CysatixActivity$$Lambda$15(CysatixActivity cysatixActivity, Consumer consumer) {
        this.activity = cysatixActivity;
        this.consumer = consumer;
    }

    @Override
    public void accept(Object obj) throws Exception {
        Boolean result = (Boolean) obj;
        // Cleared before forwarding, so it is already null if the wrapped consumer reads it or
        // throws.
        this.activity.pendingTextInput = null;
        this.consumer.accept(result);
    }
}
