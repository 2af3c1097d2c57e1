/*
 * Lets callers show optional progress text or hide the progress display.
 */
package com.cysatix.cysatix2.ui;

import android.support.annotation.Nullable;

public interface IntensityProgressView {

  void showProgressText(@Nullable String text);

  void hideProgress();
}
