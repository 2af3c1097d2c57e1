/*
 * Sets the analytics, filter use case, router and tracker fields of a Cysatix2Fragment from four
 * providers held since construction. Callers get an injector through create and call injectMembers
 * per fragment instance; this class keeps only the providers, never the objects they return.
 */
package com.cysatix.cysatix2.ui;

import com.cysatix.cysatix2.AppRouter;
import com.cysatix.cysatix2.FilterUseCase;
import com.cysatix.cysatix2.filters.MultiImageFilterData;
import com.cysatix.cysatix2.tools.FiltersTracker;
import com.cysatix.utils.AnalyticsHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the four injected fields of a Cysatix2Fragment. Each injectMembers call asks every provider
 * again, so whether instances are shared depends on each provider's scope.
 */
public final class Cysatix2Fragment_MembersInjector implements MembersInjector<Cysatix2Fragment> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  /**
   * Typed on MultiImageFilterData, so the fragment's filterUseCase field must accept
   * FilterUseCase<MultiImageFilterData>, and a provider for another data type will not compile
   * here.
   */
  private final Provider<FilterUseCase<MultiImageFilterData>> filterUseCaseProvider;

  private final Provider<AppRouter> appRouterProvider;

  private final Provider<FiltersTracker> filtersTrackerProvider;

  private Cysatix2Fragment_MembersInjector(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<FilterUseCase<MultiImageFilterData>> filterUseCaseProvider,
      Provider<AppRouter> appRouterProvider,
      Provider<FiltersTracker> filtersTrackerProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null provider is stored
    // and fails with a NullPointerException at the first injectMembers call.
    assert analyticsHelperProvider != null;
    this.analyticsHelperProvider = analyticsHelperProvider;
    assert filterUseCaseProvider != null;
    this.filterUseCaseProvider = filterUseCaseProvider;
    assert appRouterProvider != null;
    this.appRouterProvider = appRouterProvider;
    assert filtersTrackerProvider != null;
    this.filtersTrackerProvider = filtersTrackerProvider;
  }

  public static MembersInjector<Cysatix2Fragment> create(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<FilterUseCase<MultiImageFilterData>> filterUseCaseProvider,
      Provider<AppRouter> appRouterProvider,
      Provider<FiltersTracker> filtersTrackerProvider) {
    return new Cysatix2Fragment_MembersInjector(
        analyticsHelperProvider, filterUseCaseProvider, appRouterProvider, filtersTrackerProvider);
  }

  @Override
  public void injectMembers(Cysatix2Fragment instance) {
    // Checked before any get(), so no provider is asked for an instance that could not be stored.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assigned one by one in this order; if a get() throws, the earlier fields keep their new
    // values and the later ones keep what they held.
    instance.analyticsHelper = analyticsHelperProvider.get();
    instance.filterUseCase = filterUseCaseProvider.get();
    instance.appRouter = appRouterProvider.get();
    instance.filtersTracker = filtersTrackerProvider.get();
  }
}
