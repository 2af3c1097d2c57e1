/*
 * Sets the six dependency fields of a MaskSettingsFragment from one Provider each. create is the
 * only way to build it, and it stores the providers. injectMembers then calls each provider's get
 * and assigns the result to the matching field.
 */
package com.cysatix.cysatix2.ui;

import com.cysatix.cysatix2.AppRouter;
import com.cysatix.cysatix2.FilterUseCase;
import com.cysatix.cysatix2.di.FiltersModule;
import com.cysatix.cysatix2.filters.BlendFilterData;
import com.cysatix.cysatix2.tools.PromptManager;
import com.cysatix.utils.AnalyticsHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MaskSettingsFragment_MembersInjector
    implements MembersInjector<MaskSettingsFragment> {
  /**
   * The constructor's null checks run only when this is false; the static block sets it to true.
   */
  private static final boolean assertionsOff;
  private final Provider<AnalyticsHelper> analyticsHelperProvider;
  private final Provider<FilterUseCase<BlendFilterData>> filterUseCaseProvider;
  private final Provider<FiltersModule.PipesContainer> pipesContainerProvider;
  private final Provider<AppRouter> appRouterProvider;
  private final Provider<PromptManager> promptManagerProvider;
  private final Provider<IntensityView> intensityViewProvider;

  static {
    assertionsOff = true;
  }

  /**
   * Private, so instances come only through create.
   */
  private MaskSettingsFragment_MembersInjector(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<FilterUseCase<BlendFilterData>> filterUseCaseProvider,
      Provider<FiltersModule.PipesContainer> pipesContainerProvider,
      Provider<AppRouter> appRouterProvider,
      Provider<PromptManager> promptManagerProvider,
      Provider<IntensityView> intensityViewProvider) {
    if (!assertionsOff && analyticsHelperProvider == null) {
      throw new AssertionError();
    }
    this.analyticsHelperProvider = analyticsHelperProvider;
    if (!assertionsOff && filterUseCaseProvider == null) {
      throw new AssertionError();
    }
    this.filterUseCaseProvider = filterUseCaseProvider;
    if (!assertionsOff && pipesContainerProvider == null) {
      throw new AssertionError();
    }
    this.pipesContainerProvider = pipesContainerProvider;
    if (!assertionsOff && appRouterProvider == null) {
      throw new AssertionError();
    }
    this.appRouterProvider = appRouterProvider;
    if (!assertionsOff && promptManagerProvider == null) {
      throw new AssertionError();
    }
    this.promptManagerProvider = promptManagerProvider;
    if (!assertionsOff && intensityViewProvider == null) {
      throw new AssertionError();
    }
    this.intensityViewProvider = intensityViewProvider;
  }

  public static MembersInjector<MaskSettingsFragment> create(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<FilterUseCase<BlendFilterData>> filterUseCaseProvider,
      Provider<FiltersModule.PipesContainer> pipesContainerProvider,
      Provider<AppRouter> appRouterProvider,
      Provider<PromptManager> promptManagerProvider,
      Provider<IntensityView> intensityViewProvider) {
    return new MaskSettingsFragment_MembersInjector(
        analyticsHelperProvider,
        filterUseCaseProvider,
        pipesContainerProvider,
        appRouterProvider,
        promptManagerProvider,
        intensityViewProvider);
  }

  @Override
  public void injectMembers(MaskSettingsFragment instance) {
    // A null fragment fails here, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get is called again on every injection, so the provider alone decides whether a fragment
    // gets a shared or a new object.
    instance.analytics = analyticsHelperProvider.get();
    instance.filterUseCase = filterUseCaseProvider.get();
    instance.pipesContainer = pipesContainerProvider.get();
    instance.router = appRouterProvider.get();
    instance.promptManager = promptManagerProvider.get();
    instance.intensityView = intensityViewProvider.get();
  }
}
