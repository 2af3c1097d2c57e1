/*
 * Dagger-style member injector for AboutFragment. create stores one provider per dependency. Each
 * injectMembers call then takes a value from each provider and writes it straight into the
 * fragment's package-private fields.
 */
package com.cysatix.cysatix2.ui;

import android.content.SharedPreferences;

import com.cysatix.utils.AnalyticsHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AboutFragment_MembersInjector implements MembersInjector<AboutFragment> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private AboutFragment_MembersInjector(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    // These asserts run only when the JVM has assertions enabled, so a null provider can otherwise
    // get through to injectMembers.
    assert analyticsHelperProvider != null;
    this.analyticsHelperProvider = analyticsHelperProvider;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public void injectMembers(AboutFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Whether get() returns a shared or a fresh instance depends on how the provider was bound.
    instance.analyticsHelper = analyticsHelperProvider.get();
    instance.sharedPreferences = sharedPreferencesProvider.get();
  }

  public static MembersInjector<AboutFragment> create(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new AboutFragment_MembersInjector(analyticsHelperProvider, sharedPreferencesProvider);
  }
}
