/*
 * Click handler that stores -1 under "rateUsTime", then calls rateApp with the activity, for any
 * button index.
 */
package com.cysatix.cysatix2.tools;

import android.app.Activity;
import android.content.DialogInterface;

public final class RateUsDialogListener implements DialogInterface.OnClickListener {
  private final FiltersTracker tracker;
  private final Activity activity;

  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {
    // The edit is applied before rateApp runs, so it holds even if that call throws.
    tracker.preferences.edit().putLong("rateUsTime", -1L).apply();
    CysatixStyleAppUtils.rateApp(activity);
  }

  public RateUsDialogListener(FiltersTracker filtersTracker, Activity activity) {
    this.tracker = filtersTracker;
    this.activity = activity;
  }
}
