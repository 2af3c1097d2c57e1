/*
 * Fills the three injected fields of WarholSettingsFragment from stored providers. create builds
 * the injector from one provider per field, and each injectMembers call takes one value from each
 * provider and assigns it.
 */
package com.cysatix.cysatix2.ui;

import com.cysatix.cysatix2.AppRouter;
import com.cysatix.cysatix2.FilterUseCase;
import com.cysatix.cysatix2.filters.CysatixStyleFilterData;
import com.cysatix.utils.AnalyticsHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WarholSettingsFragment_MembersInjector implements MembersInjector<WarholSettingsFragment> {
  private final Provider<AnalyticsHelper> analyticsProvider;

  private final Provider<FilterUseCase<CysatixStyleFilterData>> filterUseCaseProvider;

  private final Provider<AppRouter> routerProvider;

  private WarholSettingsFragment_MembersInjector(
      Provider<AnalyticsHelper> analyticsProvider,
      Provider<FilterUseCase<CysatixStyleFilterData>> filterUseCaseProvider,
      Provider<AppRouter> routerProvider) {
    // These null checks run only when Java assertions are enabled; otherwise a null provider is
    // accepted here and fails later in injectMembers.
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert filterUseCaseProvider != null;
    this.filterUseCaseProvider = filterUseCaseProvider;
    assert routerProvider != null;
    this.routerProvider = routerProvider;
  }

  @Override
  public void injectMembers(WarholSettingsFragment instance) {
    // A null fragment is rejected before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so whether the fragment gets a shared or a new object
    // depends on how the provider was bound.
    instance.analytics = analyticsProvider.get();
    instance.filterUseCase = filterUseCaseProvider.get();
    instance.router = routerProvider.get();
  }

  /**
   * The only way to obtain an instance, as the constructor is private.
   */
  public static MembersInjector<WarholSettingsFragment> create(
      Provider<AnalyticsHelper> analyticsProvider,
      Provider<FilterUseCase<CysatixStyleFilterData>> filterUseCaseProvider,
      Provider<AppRouter> routerProvider) {
    return new WarholSettingsFragment_MembersInjector(analyticsProvider, filterUseCaseProvider, routerProvider);
  }
}
