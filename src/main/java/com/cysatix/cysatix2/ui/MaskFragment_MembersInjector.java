/*
 * Fills the injected fields of MaskFragment from Dagger providers. create stores one Provider per
 * dependency, and injectMembers calls get() on each one and assigns the result to the matching
 * field, including router and analyticsHelper, which MaskFragment reads but does not declare.
 * MaskFragment.injectComponent triggers this through the fragment component, so the fields are set
 * only after that call.
 */
package com.cysatix.cysatix2.ui;

import com.cysatix.cysatix2.AppRouter;
import com.cysatix.cysatix2.FilterUseCase;
import com.cysatix.cysatix2.filters.BlendFilterData;
import com.cysatix.cysatix2.tools.BillingManager;
import com.cysatix.cysatix2.tools.FiltersTracker;
import com.cysatix.cysatix2.tools.PromptManager;
import com.cysatix.utils.AnalyticsHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MaskFragment_MembersInjector implements MembersInjector<MaskFragment> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;
  private final Provider<AppRouter> appRouterProvider;
  private final Provider<FilterUseCase<BlendFilterData>> filterUseCaseProvider;
  private final Provider<IntensityView> intensityViewProvider;
  private final Provider<PromptManager> promptManagerProvider;
  private final Provider<FiltersTracker> filtersTrackerProvider;
  private final Provider<BillingManager> billingManagerProvider;

  /**
   * The assert checks run only when the JVM has assertions enabled, so a null provider may
   * otherwise be stored without error.
   */
  private MaskFragment_MembersInjector(Provider<AnalyticsHelper> analyticsHelper, Provider<AppRouter> appRouter, Provider<FilterUseCase<BlendFilterData>> filterUseCaseProvider, Provider<IntensityView> intensityViewProvider, Provider<PromptManager> promptManagerProvider, Provider<FiltersTracker> filtersTrackerProvider, Provider<BillingManager> billingManagerProvider) {
    assert analyticsHelper != null;
    this.analyticsHelperProvider = analyticsHelper;
    assert appRouter != null;
    this.appRouterProvider = appRouter;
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

  @Override
  public void injectMembers(MaskFragment instance) {
    // A null fragment fails at once with a message instead of later at the first field assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is queried on every injectMembers call, so the values come from the provider
    // at injection time.
    instance.analyticsHelper = analyticsHelperProvider.get();
    instance.router = appRouterProvider.get();
    instance.filterUseCase = filterUseCaseProvider.get();
    instance.intensityView = intensityViewProvider.get();
    instance.promptManager = promptManagerProvider.get();
    instance.filtersTracker = filtersTrackerProvider.get();
    instance.billingManager = billingManagerProvider.get();
  }

  /**
   * Factory used by the component; the parameter order must match the constructor's order.
   */
  public static MembersInjector<MaskFragment> create(
      Provider<AnalyticsHelper> analyticsHelper,
      Provider<AppRouter> appRouter,
      Provider<FilterUseCase<BlendFilterData>> filterUseCaseProvider,
      Provider<IntensityView> intensityViewProvider,
      Provider<PromptManager> promptManagerProvider,
      Provider<FiltersTracker> filtersTrackerProvider,
      Provider<BillingManager> billingManagerProvider) {
      return new MaskFragment_MembersInjector(analyticsHelper, appRouter, filterUseCaseProvider, intensityViewProvider, promptManagerProvider, filtersTrackerProvider, billingManagerProvider);
  }
}
