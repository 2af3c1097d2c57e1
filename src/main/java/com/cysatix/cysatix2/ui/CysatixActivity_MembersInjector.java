/*
 * Copies twelve dependencies, from filter and bitmap tools to billing, ads, prompts, preferences
 * and the image provider, into a CysatixActivity. The providers are fixed when create builds the
 * injector and are read again on each injectMembers call, so an activity injected again receives
 * whatever each provider returns at that moment. The injector and the activity share nothing apart
 * from the objects the providers hand out.
 */
package com.cysatix.cysatix2.ui;

import android.content.SharedPreferences;

import com.cysatix.cysatix2.di.FiltersModule;
import com.cysatix.cysatix2.tools.AdManager;
import com.cysatix.cysatix2.tools.BillingManager;
import com.cysatix.cysatix2.tools.BitmapCache;
import com.cysatix.cysatix2.tools.FiltersFactory;
import com.cysatix.cysatix2.tools.FiltersTracker;
import com.cysatix.cysatix2.tools.PromptManager;
import com.cysatix.cysatix2.usecases.ImageProvider;
import com.cysatix.utils.AnalyticsHelper;
import com.cysatix.utils.BitmapProvider;
import com.cysatix.utils.FileHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the twelve injected fields of CysatixActivity by direct assignment, so those fields must
 * stay non-private and visible to this package.
 */
public final class CysatixActivity_MembersInjector implements MembersInjector<CysatixActivity> {
  private final Provider<FiltersFactory> filtersFactoryProvider;

  private final Provider<BitmapCache> bitmapCacheProvider;

  private final Provider<BitmapProvider> bitmapProviderProvider;

  private final Provider<FileHelper> fileHelperProvider;

  private final Provider<AdManager> adManagerProvider;

  private final Provider<BillingManager> billingManagerProvider;

  private final Provider<FiltersTracker> filtersTrackerProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<PromptManager> promptManagerProvider;

  /**
   * PipesContainer is nested in FiltersModule, so this injector depends on that module class as
   * well as on the activity's field of the same type.
   */
  private final Provider<FiltersModule.PipesContainer> pipesContainerProvider;

  /**
   * The activity receives whatever SharedPreferences instance the graph binds; this injector does
   * not choose the preferences file or its mode.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<ImageProvider> imageProviderProvider;

  /**
   * Private so that create is the only way to build an injector; since every parameter has a
   * distinct Provider type, passing them out of order is a compile error rather than a silent
   * swap.
   */
  private CysatixActivity_MembersInjector(
      Provider<FiltersFactory> filtersFactoryProvider,
      Provider<BitmapCache> bitmapCacheProvider,
      Provider<BitmapProvider> bitmapProviderProvider,
      Provider<FileHelper> fileHelperProvider,
      Provider<AdManager> adManagerProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<FiltersTracker> filtersTrackerProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<PromptManager> promptManagerProvider,
      Provider<FiltersModule.PipesContainer> pipesContainerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<ImageProvider> imageProviderProvider) {
    // The assert statements run only with assertions enabled; without them a null provider is kept
    // and fails only when injectMembers calls get() on it.
    assert filtersFactoryProvider != null;
    this.filtersFactoryProvider = filtersFactoryProvider;
    assert bitmapCacheProvider != null;
    this.bitmapCacheProvider = bitmapCacheProvider;
    assert bitmapProviderProvider != null;
    this.bitmapProviderProvider = bitmapProviderProvider;
    assert fileHelperProvider != null;
    this.fileHelperProvider = fileHelperProvider;
    assert adManagerProvider != null;
    this.adManagerProvider = adManagerProvider;
    assert billingManagerProvider != null;
    this.billingManagerProvider = billingManagerProvider;
    assert filtersTrackerProvider != null;
    this.filtersTrackerProvider = filtersTrackerProvider;
    assert analyticsHelperProvider != null;
    this.analyticsHelperProvider = analyticsHelperProvider;
    assert promptManagerProvider != null;
    this.promptManagerProvider = promptManagerProvider;
    assert pipesContainerProvider != null;
    this.pipesContainerProvider = pipesContainerProvider;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    assert imageProviderProvider != null;
    this.imageProviderProvider = imageProviderProvider;
  }

  /**
   * Passes the arguments straight through, in the same order, to the private constructor; no
   * provider is invoked until injectMembers runs.
   */
  public static MembersInjector<CysatixActivity> create(
      Provider<FiltersFactory> filtersFactoryProvider,
      Provider<BitmapCache> bitmapCacheProvider,
      Provider<BitmapProvider> bitmapProviderProvider,
      Provider<FileHelper> fileHelperProvider,
      Provider<AdManager> adManagerProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<FiltersTracker> filtersTrackerProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<PromptManager> promptManagerProvider,
      Provider<FiltersModule.PipesContainer> pipesContainerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<ImageProvider> imageProviderProvider) {
    return new CysatixActivity_MembersInjector(
        filtersFactoryProvider,
        bitmapCacheProvider,
        bitmapProviderProvider,
        fileHelperProvider,
        adManagerProvider,
        billingManagerProvider,
        filtersTrackerProvider,
        analyticsHelperProvider,
        promptManagerProvider,
        pipesContainerProvider,
        sharedPreferencesProvider,
        imageProviderProvider);
  }

  @Override
  public void injectMembers(CysatixActivity instance) {
    // The null check comes first, so no provider is asked for an instance that would have nowhere
    // to go.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each assignment calls get() once, in the order the fields are declared above; a provider
    // that throws leaves the earlier fields set and the later ones unchanged, so the activity can
    // end up partly injected.
    instance.filtersFactory = filtersFactoryProvider.get();
    instance.bitmapCache = bitmapCacheProvider.get();
    instance.bitmapProvider = bitmapProviderProvider.get();
    instance.fileHelper = fileHelperProvider.get();
    instance.adManager = adManagerProvider.get();
    instance.billingManager = billingManagerProvider.get();
    instance.filtersTracker = filtersTrackerProvider.get();
    instance.analyticsHelper = analyticsHelperProvider.get();
    instance.promptManager = promptManagerProvider.get();
    instance.pipesContainer = pipesContainerProvider.get();
    instance.sharedPreferences = sharedPreferencesProvider.get();
    instance.imageProvider = imageProviderProvider.get();
  }
}
