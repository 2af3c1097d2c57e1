/*
 * Contract for a view that shows progress with optional text and then hides it.
 */
package com.cysatix.cysatix2.ui;

import android.support.annotation.Nullable;

public interface ProgressView {
    void showProgress(@Nullable String text);
    void hideProgress();
}
