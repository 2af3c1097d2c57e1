/*
 * Dagger factory for FiltersTracker. get() asks its providers for the SharedPreferences and an
 * AdManager, then calls ApplicationModule.provideFiltersTracker. Building the AdManager in turn
 * needs a BillingManager. Each get() call returns a newly built tracker, because no instance is
 * cached here.
 */
package com.cysatix.cysatix2.di;

import android.content.SharedPreferences;

import com.cysatix.cysatix2.tools.AdManager;
import com.cysatix.cysatix2.tools.FiltersTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_FiltersTrackerFactory implements Factory<FiltersTracker> {
    private final ApplicationModule module;
    private final Provider<SharedPreferences> preferencesProvider;
    private final Provider<AdManager> adManagerProvider;

    private ApplicationModule_FiltersTrackerFactory(
            ApplicationModule module,
            Provider<SharedPreferences> preferencesProvider,
            Provider<AdManager> adManagerProvider) {
        // These checks apply only when JVM assertions are enabled; otherwise null arguments are
        // stored unchanged.
        assert module != null;
        this.module = module;
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
        assert adManagerProvider != null;
        this.adManagerProvider = adManagerProvider;
    }

    @Override
    public FiltersTracker get() {
        // checkNotNull throws a NullPointerException with this message if the provider method
        // returns null.
        return Preconditions.checkNotNull(
                ApplicationModule.provideFiltersTracker(preferencesProvider.get(), adManagerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<FiltersTracker> create(
            ApplicationModule module,
            Provider<SharedPreferences> preferencesProvider,
            Provider<AdManager> adManagerProvider) {
        return new ApplicationModule_FiltersTrackerFactory(
                module, preferencesProvider, adManagerProvider);
    }
}
