/*
 * Supplies a CysatixSettingsFragment with its analytics helper, soft-threshold filter use case,
 * router, prompt manager and bitmap use case. The create factory wraps five providers, and each
 * injectMembers call asks every provider for a value and writes it straight into the fragment.
 */
package com.cysatix.cysatix2.ui;

import com.cysatix.cysatix2.AppRouter;
import com.cysatix.cysatix2.BitmapUseCase;
import com.cysatix.cysatix2.FilterUseCase;
import com.cysatix.cysatix2.filters.SoftThresholdFilterData;
import com.cysatix.cysatix2.tools.PromptManager;
import com.cysatix.utils.AnalyticsHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills five fields of a CysatixSettingsFragment from providers; those fields must stay visible to
 * this class, since they are assigned directly.
 */
public final class CysatixSettingsFragment_MembersInjector
    implements MembersInjector<CysatixSettingsFragment> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  /**
   * The type argument ties this provider to SoftThresholdFilterData, so its value fits the
   * fragment's filterUseCase field.
   */
  private final Provider<FilterUseCase<SoftThresholdFilterData>> filterUseCaseProvider;

  private final Provider<AppRouter> appRouterProvider;

  private final Provider<PromptManager> promptManagerProvider;

  private final Provider<BitmapUseCase> bitmapUseCaseProvider;

  private CysatixSettingsFragment_MembersInjector(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<FilterUseCase<SoftThresholdFilterData>> filterUseCaseProvider,
      Provider<AppRouter> appRouterProvider,
      Provider<PromptManager> promptManagerProvider,
      Provider<BitmapUseCase> bitmapUseCaseProvider) {
    // These asserts run only when the JVM enables assertions; with them off, a null provider is
    // stored and shows up as a NullPointerException when injectMembers calls get().
    assert analyticsHelperProvider != null;
    this.analyticsHelperProvider = analyticsHelperProvider;
    assert filterUseCaseProvider != null;
    this.filterUseCaseProvider = filterUseCaseProvider;
    assert appRouterProvider != null;
    this.appRouterProvider = appRouterProvider;
    assert promptManagerProvider != null;
    this.promptManagerProvider = promptManagerProvider;
    assert bitmapUseCaseProvider != null;
    this.bitmapUseCaseProvider = bitmapUseCaseProvider;
  }

  @Override
  public void injectMembers(CysatixSettingsFragment instance) {
    // Rejecting null here gives a clear message before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get() again, so whether two fragments receive the same object depends
    // on how each provider is scoped.
    instance.analytics = analyticsHelperProvider.get();
    instance.filterUseCase = filterUseCaseProvider.get();
    instance.router = appRouterProvider.get();
    instance.promptManager = promptManagerProvider.get();
    instance.bitmapUseCase = bitmapUseCaseProvider.get();
  }

  /**
   * The constructor is private, so this static factory is the only way to build the injector.
   */
  public static MembersInjector<CysatixSettingsFragment> create(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<FilterUseCase<SoftThresholdFilterData>> filterUseCaseProvider,
      Provider<AppRouter> appRouterProvider,
      Provider<PromptManager> promptManagerProvider,
      Provider<BitmapUseCase> bitmapUseCaseProvider) {
    return new CysatixSettingsFragment_MembersInjector(
        analyticsHelperProvider,
        filterUseCaseProvider,
        appRouterProvider,
        promptManagerProvider,
        bitmapUseCaseProvider);
  }
}
