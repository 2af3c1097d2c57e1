/*
 * Counts filter applications in shared preferences. Once more than one image was selected and both
 * stored thresholds are met, it sets the ad manager's state and asks it for an interstitial, and
 * raises the thresholds only when that call reports true.
 */
package com.cysatix.cysatix2.tools;

import android.content.SharedPreferences;

public class FiltersTracker {
  public SharedPreferences preferences;
  private AdManager adManager;

  public FiltersTracker(SharedPreferences sharedPreferences, AdManager adManager) {
    this.preferences = sharedPreferences;
    this.adManager = adManager;
  }

  public final void trackFilterApplied() {
    int filtersApplied = this.preferences.getInt("filtersAppliedNew", 0);
    int imagesSelected = this.preferences.getInt("imagesSelected", 0);
    // The defaults 7 and 2 hold until an interstitial has been shown.
    int filtersForAd = this.preferences.getInt("filtersForAd", 7);
    int imagesForAd = this.preferences.getInt("imagesForAd", 2);

    this.preferences.edit().putInt("filtersAppliedNew", filtersApplied + 1).apply();
    // don't show ad if just one image was selected, otherwise show if enough images & filters
    // have been applied
    if (imagesSelected > 1 && imagesSelected >= imagesForAd &&
        filtersApplied + 1 >= filtersForAd) {
      this.adManager.adState = 4;

      if (adManager.tryShowInterstitial()) {
        // Example: filtersApplied 6 and imagesSelected 2 store thresholds 14 and 3, so seven more
        // filters and a third image are needed.
        this.preferences.edit()
            .putInt("filtersForAd", filtersApplied + 8)
            .putInt("imagesForAd", imagesSelected + 1)
            .apply();
      }
    }

  }
}
