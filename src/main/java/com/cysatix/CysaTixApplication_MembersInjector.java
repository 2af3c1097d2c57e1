/*
 * Fills the dependency fields of a CysaTixApplication from seven providers. create builds the
 * injector once around the providers, and each injectMembers call asks every provider for a fresh
 * value and writes it straight into the matching field. The fields must therefore be assignable
 * from this package. Nothing is cached here, so whether repeated calls hand out the same objects
 * depends only on the providers.
 */
package com.cysatix;

import android.content.SharedPreferences;

import com.cysatix.cysatix2.tools.BillingManager;
import com.cysatix.cysatix2.tools.BitmapCache;
import com.cysatix.cysatix2.tools.FiltersFactory;
import com.cysatix.utils.FileHelper;
import com.squareup.picasso.LruCache;

import dagger.MembersInjector;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

/**
 * Copies one value from each of the seven providers into the matching field of a
 * CysaTixApplication. It keeps no other state.
 */
public final class CysaTixApplication_MembersInjector implements MembersInjector<CysaTixApplication> {
  private final Provider<FileHelper> fileHelperProvider;

  private final Provider<LruCache> lruCacheProvider;

  private final Provider<BitmapCache> bitmapCacheProvider;

  private final Provider<FiltersFactory> filtersFactoryProvider;

  private final Provider<ExecutorService> executorServiceProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<BillingManager> billingManagerProvider;

  /**
   * Private, so instances come only through create. The asserts reject null providers only when
   * the JVM runs with assertions enabled. Otherwise a null provider is stored and fails later with
   * a NullPointerException inside injectMembers.
   */
  private CysaTixApplication_MembersInjector(
      Provider<FileHelper> fileHelperProvider,
      Provider<LruCache> lruCacheProvider,
      Provider<BitmapCache> bitmapCacheProvider,
      Provider<FiltersFactory> filtersFactoryProvider,
      Provider<ExecutorService> executorServiceProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<BillingManager> billingManagerProvider) {
    assert fileHelperProvider != null;
    this.fileHelperProvider = fileHelperProvider;
    assert lruCacheProvider != null;
    this.lruCacheProvider = lruCacheProvider;
    assert bitmapCacheProvider != null;
    this.bitmapCacheProvider = bitmapCacheProvider;
    assert filtersFactoryProvider != null;
    this.filtersFactoryProvider = filtersFactoryProvider;
    assert executorServiceProvider != null;
    this.executorServiceProvider = executorServiceProvider;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    assert billingManagerProvider != null;
    this.billingManagerProvider = billingManagerProvider;
  }

  /**
   * Returns the injector typed as the MembersInjector interface, so callers depend only on
   * injectMembers.
   */
  public static MembersInjector<CysaTixApplication> create(
      Provider<FileHelper> fileHelperProvider,
      Provider<LruCache> lruCacheProvider,
      Provider<BitmapCache> bitmapCacheProvider,
      Provider<FiltersFactory> filtersFactoryProvider,
      Provider<ExecutorService> executorServiceProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<BillingManager> billingManagerProvider) {
    return new CysaTixApplication_MembersInjector(
        fileHelperProvider,
        lruCacheProvider,
        bitmapCacheProvider,
        filtersFactoryProvider,
        executorServiceProvider,
        sharedPreferencesProvider,
        billingManagerProvider);
  }

  @Override
  public void injectMembers(CysaTixApplication instance) {
    // A null instance fails fast with an explicit message before any provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in this fixed order. If a provider throws, the fields before it keep their
    // new values and the later ones keep whatever they held before.
    instance.fileHelper = fileHelperProvider.get();
    instance.lruCache = lruCacheProvider.get();
    instance.bitmapCache = bitmapCacheProvider.get();
    instance.filtersFactory = filtersFactoryProvider.get();
    instance.executor = executorServiceProvider.get();
    instance.preferences = sharedPreferencesProvider.get();
    instance.billingManager = billingManagerProvider.get();
  }
}
