/*
 * Implements Dagger's MembersInjector for ChangeColorFragment by setting its analyticsHelper,
 * appRouter and two FilterUseCase fields, one for SoftThresholdFilterData and one for
 * ImageArtFilterData. create is the only way to build one, because the constructor is private. The
 * two FilterUseCase providers differ only by their type argument, so each is bound to its own
 * filter type.
 */
package com.cysatix.cysatix2.ui;

import com.cysatix.cysatix2.AppRouter;
import com.cysatix.cysatix2.FilterUseCase;
import com.cysatix.cysatix2.filters.ImageArtFilterData;
import com.cysatix.cysatix2.filters.SoftThresholdFilterData;
import com.cysatix.utils.AnalyticsHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangeColorFragment_MembersInjector implements MembersInjector<ChangeColorFragment> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;
  private final Provider<AppRouter> appRouterProvider;
  private final Provider<FilterUseCase<SoftThresholdFilterData>> softThresholdFilterUseCaseProvider;
  private final Provider<FilterUseCase<ImageArtFilterData>> imageArtFilterUseCaseProvider;

  private ChangeColorFragment_MembersInjector(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<AppRouter> appRouterProvider,
      Provider<FilterUseCase<SoftThresholdFilterData>> softThresholdFilterUseCaseProvider,
      Provider<FilterUseCase<ImageArtFilterData>> imageArtFilterUseCaseProvider) {
    // These checks run only with JVM assertions enabled; without them a null provider is stored
    // and only fails when injectMembers calls get().
    assert analyticsHelperProvider != null;
    this.analyticsHelperProvider = analyticsHelperProvider;
    assert appRouterProvider != null;
    this.appRouterProvider = appRouterProvider;
    assert softThresholdFilterUseCaseProvider != null;
    this.softThresholdFilterUseCaseProvider = softThresholdFilterUseCaseProvider;
    assert imageArtFilterUseCaseProvider != null;
    this.imageArtFilterUseCaseProvider = imageArtFilterUseCaseProvider;
  }

  /**
   * The argument order here must match the order in which callers pass their providers, because
   * all four parameters are plain Providers told apart only by their type.
   */
  public static MembersInjector<ChangeColorFragment> create(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<AppRouter> appRouterProvider,
      Provider<FilterUseCase<SoftThresholdFilterData>> softThresholdFilterUseCaseProvider,
      Provider<FilterUseCase<ImageArtFilterData>> imageArtFilterUseCaseProvider) {
    return new ChangeColorFragment_MembersInjector(
        analyticsHelperProvider,
        appRouterProvider,
        softThresholdFilterUseCaseProvider,
        imageArtFilterUseCaseProvider);
  }

  @Override
  public void injectMembers(ChangeColorFragment instance) {
    // A null target fails with a message before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call takes new values from the providers, so whether the filter use cases are shared
    // with other screens depends on how they are bound.
    instance.analyticsHelper = analyticsHelperProvider.get();
    instance.appRouter = appRouterProvider.get();
    // Both fragments that read the soft-threshold filter through this binding see each other's
    // setFilter changes only if the provider returns a shared instance.
    instance.softThresholdFilterUseCase = softThresholdFilterUseCaseProvider.get();
    instance.imageArtFilterUseCase = imageArtFilterUseCaseProvider.get();
  }
}
