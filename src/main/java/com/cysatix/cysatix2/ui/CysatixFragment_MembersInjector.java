/*
 * Keeps one provider per injected field of CysatixFragment; injectMembers asks each provider for a
 * value and assigns it straight to the matching package-visible field, and create is the only way
 * to build an instance since the constructor is private.
 */
package com.cysatix.cysatix2.ui;

import com.cysatix.cysatix2.AppRouter;
import com.cysatix.cysatix2.FilterUseCase;
import com.cysatix.cysatix2.filters.SoftThresholdFilterData;
import com.cysatix.cysatix2.tools.BillingManager;
import com.cysatix.cysatix2.tools.FiltersTracker;
import com.cysatix.utils.AnalyticsHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the five injected fields of CysatixFragment from their providers.
 */
public final class CysatixFragment_MembersInjector implements MembersInjector<CysatixFragment> {
  private final Provider<AnalyticsHelper> analyticsProvider;

  private final Provider<FilterUseCase<SoftThresholdFilterData>> filterUseCaseProvider;

  private final Provider<AppRouter> routerProvider;

  private final Provider<FiltersTracker> trackerProvider;

  private final Provider<BillingManager> billingProvider;

  private CysatixFragment_MembersInjector(
      Provider<AnalyticsHelper> analyticsProvider,
      Provider<FilterUseCase<SoftThresholdFilterData>> filterUseCaseProvider,
      Provider<AppRouter> routerProvider,
      Provider<FiltersTracker> trackerProvider,
      Provider<BillingManager> billingProvider) {  
    // These asserts reject null providers only when Java assertions are enabled; otherwise a null
    // provider is stored and fails later inside injectMembers.
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert filterUseCaseProvider != null;
    this.filterUseCaseProvider = filterUseCaseProvider;
    assert routerProvider != null;
    this.routerProvider = routerProvider;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
    assert billingProvider != null;
    this.billingProvider = billingProvider;
  }

  @Override
  public void injectMembers(CysatixFragment instance) {  
    // A null fragment fails fast with a NullPointerException before any provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call takes a new get from every provider, so whether fragments share these objects
    // depends on how each provider is scoped.
    instance.analytics = analyticsProvider.get();
    instance.filterUseCase = filterUseCaseProvider.get();
    instance.router = routerProvider.get();
    instance.filtersTracker = trackerProvider.get();
    instance.billingManager = billingProvider.get();
  }

  public static MembersInjector<CysatixFragment> create(
      Provider<AnalyticsHelper> analyticsProvider,
      Provider<FilterUseCase<SoftThresholdFilterData>> filterUseCaseProvider,
      Provider<AppRouter> routerProvider,
      Provider<FiltersTracker> trackerProvider,
      Provider<BillingManager> billingProvider) {  
    return new CysatixFragment_MembersInjector(
        analyticsProvider,
        filterUseCaseProvider,
        routerProvider,
        trackerProvider,
        billingProvider);
  }
}
