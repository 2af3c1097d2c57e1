/*
 * Implements Dagger's MembersInjector for CysatixStyleFragment. It keeps one Provider per
 * dependency, and create() is the only way to build one. Each injectMembers call asks every
 * provider for a value and writes it straight into the fragment's fields. Whether fragments share
 * an object or get fresh ones is up to each provider's scope, not this class.
 */
package com.cysatix.cysatix2.ui;

import com.cysatix.cysatix2.AppRouter;
import com.cysatix.cysatix2.FilterUseCase;
import com.cysatix.cysatix2.filters.CysatixStyleFilterData;
import com.cysatix.cysatix2.tools.BillingManager;
import com.cysatix.cysatix2.tools.FiltersTracker;
import com.cysatix.cysatix2.tools.PromptManager;
import com.cysatix.utils.AnalyticsHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Writes the seven injectable fields of a CysatixStyleFragment from their providers. One injector
 * can fill any number of fragment instances.
 */
public final class CysatixStyleFragment_MembersInjector
    implements MembersInjector<CysatixStyleFragment> {
  /**
   * Providers are kept rather than their values, so every injection calls get() again for each
   * dependency.
   */
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<AppRouter> appRouterProvider;

  private final Provider<FilterUseCase<CysatixStyleFilterData>> filterUseCaseProvider;

  private final Provider<IntensityView> intensityViewProvider;

  private final Provider<PromptManager> promptManagerProvider;

  private final Provider<FiltersTracker> filtersTrackerProvider;

  private final Provider<BillingManager> billingManagerProvider;

  private CysatixStyleFragment_MembersInjector(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<AppRouter> appRouterProvider,
      Provider<FilterUseCase<CysatixStyleFilterData>> filterUseCaseProvider,
      Provider<IntensityView> intensityViewProvider,
      Provider<PromptManager> promptManagerProvider,
      Provider<FiltersTracker> filtersTrackerProvider,
      Provider<BillingManager> billingManagerProvider) {
    // These checks run only when the JVM has assertions enabled. Otherwise a null provider is
    // stored silently and fails later, with a NullPointerException inside injectMembers.
    assert analyticsHelperProvider != null;
    this.analyticsHelperProvider = analyticsHelperProvider;
    assert appRouterProvider != null;
    this.appRouterProvider = appRouterProvider;
    assert filterUseCaseProvider != null;
    this.filterUseCaseProvider = filterUseCaseProvider;
    assert intensityViewProvider != null;
    this.intensityViewProvider = intensityViewProvider;
    assert promptManagerProvider != null;
    this.promptManagerProvider = promptManagerProvider;
    assert filtersTrackerProvider != null;
    this.filtersTrackerProvider = filtersTrackerProvider;
    assert billingManagerProvider != null;
    this.billingManagerProvider = billingManagerProvider;
  }

  /**
   * Static factory, since the constructor is private. Argument order must match the constructor's,
   * because several parameters differ only in their generic type.
   */
  public static MembersInjector<CysatixStyleFragment> create(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<AppRouter> appRouterProvider,
      Provider<FilterUseCase<CysatixStyleFilterData>> filterUseCaseProvider,
      Provider<IntensityView> intensityViewProvider,
      Provider<PromptManager> promptManagerProvider,
      Provider<FiltersTracker> filtersTrackerProvider,
      Provider<BillingManager> billingManagerProvider) {
    return new CysatixStyleFragment_MembersInjector(
        analyticsHelperProvider,
        appRouterProvider,
        filterUseCaseProvider,
        intensityViewProvider,
        promptManagerProvider,
        filtersTrackerProvider,
        billingManagerProvider);
  }

  @Override
  public void injectMembers(CysatixStyleFragment instance) {
    // Rejects null explicitly, so the failure names the cause instead of appearing at the first
    // field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are assigned directly, so they must stay non-private and visible from this
    // package. Renaming one means changing the line that sets it.
    instance.analytics = analyticsHelperProvider.get();
    instance.router = appRouterProvider.get();
    instance.filterUseCase = filterUseCaseProvider.get();
    instance.intensityView = intensityViewProvider.get();
    instance.promptManager = promptManagerProvider.get();
    instance.filtersTracker = filtersTrackerProvider.get();
    instance.billingManager = billingManagerProvider.get();
  }
}
