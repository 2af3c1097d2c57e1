/*
 * Dagger MembersInjector that fills the six @Inject fields of ListFiltersFragment, an
 * IntensityView among them, from providers given to create. The constructor asserts each provider
 * and stores it. injectMembers rejects a null target and then calls get once per field on every
 * call. The FiltersTracker provider fills a field named tracker rather than filtersTracker, so a
 * rename of that field in the fragment needs the matching change here.
 */
package com.cysatix.cysatix2.ui;

import com.cysatix.cysatix2.AppRouter;
import com.cysatix.cysatix2.FilterUseCase;
import com.cysatix.cysatix2.filters.ListFiltersData;
import com.cysatix.cysatix2.tools.BillingManager;
import com.cysatix.cysatix2.tools.FiltersTracker;
import com.cysatix.utils.AnalyticsHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ListFiltersFragment_MembersInjector
    implements MembersInjector<ListFiltersFragment> {
  private final Provider<AnalyticsHelper> analyticsProvider;

  private final Provider<FilterUseCase<ListFiltersData>> filterUseCaseProvider;

  private final Provider<AppRouter> routerProvider;

  private final Provider<FiltersTracker> filtersTrackerProvider;

  private final Provider<BillingManager> billingManagerProvider;

  private final Provider<IntensityView> intensityViewProvider;

  @Override
  public final void injectMembers(ListFiltersFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.analytics = analyticsProvider.get();
    instance.filterUseCase = filterUseCaseProvider.get();
    instance.router = routerProvider.get();
    instance.tracker = filtersTrackerProvider.get();
    instance.billingManager = billingManagerProvider.get();
    // The IntensityView comes from the dependency graph as well, so the fragment gets it through
    // injection like any other service.
    instance.intensityView = intensityViewProvider.get();
  }

  /**
   * The order here differs from the ImageArtFragment injector, with the tracker before billing;
   * arguments are positional, so callers must use exactly this order.
   */
  public static MembersInjector<ListFiltersFragment> create(
      Provider<AnalyticsHelper> analyticsProvider,
      Provider<FilterUseCase<ListFiltersData>> filterUseCaseProvider,
      Provider<AppRouter> routerProvider,
      Provider<FiltersTracker> filtersTrackerProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<IntensityView> intensityViewProvider) {  
      return new ListFiltersFragment_MembersInjector(
          analyticsProvider,
          filterUseCaseProvider,
          routerProvider,
          filtersTrackerProvider,
          billingManagerProvider,
          intensityViewProvider);
  }

  private ListFiltersFragment_MembersInjector(
      Provider<AnalyticsHelper> analyticsProvider,
      Provider<FilterUseCase<ListFiltersData>> filterUseCaseProvider,
      Provider<AppRouter> routerProvider,
      Provider<FiltersTracker> filtersTrackerProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<IntensityView> intensityViewProvider) {  
    // These asserts run only with JVM assertions enabled; otherwise a provider is stored without
    // any check.
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert filterUseCaseProvider != null;
    this.filterUseCaseProvider = filterUseCaseProvider;
    assert routerProvider != null;
    this.routerProvider = routerProvider;
    assert filtersTrackerProvider != null;
    this.filtersTrackerProvider = filtersTrackerProvider;
    assert billingManagerProvider != null;
    this.billingManagerProvider = billingManagerProvider;
    assert intensityViewProvider != null;
    this.intensityViewProvider = intensityViewProvider;
  }
}
