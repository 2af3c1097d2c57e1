/*
 * Dagger factory for BillingManager. get() asks its providers for a Context and the
 * SharedPreferences, then calls ApplicationModule.provideBillingManager. In the module those
 * preferences are the "main_prefs" file. Each get() call returns a freshly built manager, because
 * nothing is cached here.
 */
package com.cysatix.cysatix2.di;

import android.content.Context;
import android.content.SharedPreferences;

import com.cysatix.cysatix2.tools.BillingManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_BillingManagerFactory implements Factory<BillingManager> {
    private final ApplicationModule module;
    private final Provider<Context> contextProvider;
    private final Provider<SharedPreferences> preferencesProvider;

    private ApplicationModule_BillingManagerFactory(
            ApplicationModule module,
            Provider<Context> contextProvider,
            Provider<SharedPreferences> preferencesProvider) {
        // These checks run only when JVM assertions are enabled, so with them off a null provider
        // is kept until get() dereferences it.
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public BillingManager get() {
        // If the provider method returns null, checkNotNull throws a NullPointerException carrying
        // this message.
        return Preconditions.checkNotNull(
                ApplicationModule.provideBillingManager(contextProvider.get(), preferencesProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<BillingManager> create(
            ApplicationModule module,
            Provider<Context> contextProvider,
            Provider<SharedPreferences> preferencesProvider) {
        return new ApplicationModule_BillingManagerFactory(
                module, contextProvider, preferencesProvider);
    }
}
