/*
 * Fills SplitArtFragment's injected fields from Dagger providers, calling get() on each provider
 * every time a fragment is injected. It sets only five fields: promptDisplay is taken from the
 * activity in injectComponent, and splitView in onViewCreated.
 */
package com.cysatix.cysatix2.ui;

import com.cysatix.cysatix2.AppRouter;
import com.cysatix.cysatix2.BitmapUseCase;
import com.cysatix.cysatix2.FilterUseCase;
import com.cysatix.cysatix2.filters.SplitFilterData;
import com.cysatix.cysatix2.tools.FiltersTracker;
import com.cysatix.utils.AnalyticsHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplitArtFragment_MembersInjector
    implements MembersInjector<SplitArtFragment> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<FilterUseCase<SplitFilterData>> filterUseCaseProvider;

  private final Provider<AppRouter> appRouterProvider;

  private final Provider<BitmapUseCase> bitmapUseCaseProvider;

  private final Provider<FiltersTracker> filtersTrackerProvider;

  private SplitArtFragment_MembersInjector(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<FilterUseCase<SplitFilterData>> filterUseCaseProvider,
      Provider<AppRouter> appRouterProvider,
      Provider<BitmapUseCase> bitmapUseCaseProvider,
      Provider<FiltersTracker> filtersTrackerProvider) {
    // Active only when assertions are enabled. Otherwise a null provider is stored and fails with
    // a NullPointerException during injection.
    assert analyticsHelperProvider != null;
    this.analyticsHelperProvider = analyticsHelperProvider;
    assert filterUseCaseProvider != null;
    this.filterUseCaseProvider = filterUseCaseProvider;
    assert appRouterProvider != null;
    this.appRouterProvider = appRouterProvider;
    assert bitmapUseCaseProvider != null;
    this.bitmapUseCaseProvider = bitmapUseCaseProvider;
    assert filtersTrackerProvider != null;
    this.filtersTrackerProvider = filtersTrackerProvider;
  }

  /**
   * Static factory, since the constructor is private. Arguments must follow the constructor order.
   */
  public static MembersInjector<SplitArtFragment> create(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<FilterUseCase<SplitFilterData>> filterUseCaseProvider,
      Provider<AppRouter> appRouterProvider,
      Provider<BitmapUseCase> bitmapUseCaseProvider,
      Provider<FiltersTracker> filtersTrackerProvider) {
    return new SplitArtFragment_MembersInjector(
        analyticsHelperProvider,
        filterUseCaseProvider,
        appRouterProvider,
        bitmapUseCaseProvider,
        filtersTrackerProvider);
  }

  @Override
  public void injectMembers(SplitArtFragment instance) {
    // Rejects a null fragment before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are written directly, so they must stay non-private and in this package.
    instance.analyticsHelper = analyticsHelperProvider.get();
    instance.filterUseCase = filterUseCaseProvider.get();
    instance.appRouter = appRouterProvider.get();
    instance.bitmapUseCase = bitmapUseCaseProvider.get();
    instance.filtersTracker = filtersTrackerProvider.get();
  }
}
