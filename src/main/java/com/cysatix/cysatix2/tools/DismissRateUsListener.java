/*
 * Click handler that stores -1 under "rateUsTime" in the tracker's preferences, whatever button
 * index the dialog passes.
 */
package com.cysatix.cysatix2.tools;

import android.content.DialogInterface;

public final class DismissRateUsListener implements DialogInterface.OnClickListener {
  private final FiltersTracker tracker;

  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {
    tracker.preferences.edit().putLong("rateUsTime", -1L).apply();
  }

  public DismissRateUsListener(FiltersTracker tracker) {
    this.tracker = tracker;
  }
}
