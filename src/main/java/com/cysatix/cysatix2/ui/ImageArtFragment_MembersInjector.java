/*
 * Dagger MembersInjector that fills the five @Inject fields of ImageArtFragment from providers
 * supplied to create. The private constructor asserts that each provider is non-null and stores
 * it. injectMembers calls get once on each provider per call, so whether instances are shared
 * across fragments depends on each binding's scope.
 */
package com.cysatix.cysatix2.ui;

import com.cysatix.cysatix2.AppRouter;
import com.cysatix.cysatix2.FilterUseCase;
import com.cysatix.cysatix2.filters.ImageArtFilterData;
import com.cysatix.cysatix2.tools.BillingManager;
import com.cysatix.cysatix2.tools.FiltersTracker;
import com.cysatix.utils.AnalyticsHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ImageArtFragment_MembersInjector
    implements MembersInjector<ImageArtFragment> {
  private final Provider<AnalyticsHelper> analyticsProvider;

  private final Provider<FilterUseCase<ImageArtFilterData>> filterUseCaseProvider;

  private final Provider<AppRouter> routerProvider;

  private final Provider<BillingManager> billingManagerProvider;

  private final Provider<FiltersTracker> filtersTrackerProvider;

  @Override
  public final void injectMembers(ImageArtFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.analytics = analyticsProvider.get();
    instance.filterUseCase = filterUseCaseProvider.get();
    instance.router = routerProvider.get();
    instance.billingManager = billingManagerProvider.get();
    instance.filtersTracker = filtersTrackerProvider.get();
  }

  /**
   * The providers are positional and passed to the constructor in this same order, which callers
   * must follow.
   */
  public static MembersInjector<ImageArtFragment> create(
      Provider<AnalyticsHelper> analyticsProvider,
      Provider<FilterUseCase<ImageArtFilterData>> filterUseCaseProvider,
      Provider<AppRouter> routerProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<FiltersTracker> filtersTrackerProvider) {  
      return new ImageArtFragment_MembersInjector(
          analyticsProvider, filterUseCaseProvider, routerProvider, billingManagerProvider, filtersTrackerProvider);
  }

  private ImageArtFragment_MembersInjector(
      Provider<AnalyticsHelper> analyticsProvider,
      Provider<FilterUseCase<ImageArtFilterData>> filterUseCaseProvider,
      Provider<AppRouter> routerProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<FiltersTracker> filtersTrackerProvider) {  
    // These asserts take effect only when the JVM runs with assertions enabled; otherwise the
    // values are stored unchecked.
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert filterUseCaseProvider != null;
    this.filterUseCaseProvider = filterUseCaseProvider;
    assert routerProvider != null;
    this.routerProvider = routerProvider;
    assert billingManagerProvider != null;
    this.billingManagerProvider = billingManagerProvider;
    assert filtersTrackerProvider != null;
    this.filtersTrackerProvider = filtersTrackerProvider;
  }
}
