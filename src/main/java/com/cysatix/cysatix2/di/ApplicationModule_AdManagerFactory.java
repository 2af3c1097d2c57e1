/*
 * Dagger factory for AdManager. get() pulls a Context and a BillingManager from its providers and
 * passes both to ApplicationModule.provideAdManager. Each get() call builds a new AdManager,
 * because this class holds no cached instance.
 */
package com.cysatix.cysatix2.di;

import android.content.Context;

import com.cysatix.cysatix2.tools.AdManager;
import com.cysatix.cysatix2.tools.BillingManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_AdManagerFactory implements Factory<AdManager> {
    private final ApplicationModule module;
    private final Provider<Context> contextProvider;
    private final Provider<BillingManager> billingManagerProvider;

    private ApplicationModule_AdManagerFactory(
            ApplicationModule module,
            Provider<Context> contextProvider,
            Provider<BillingManager> billingManagerProvider) {
        // These asserts run only when JVM assertions are enabled; otherwise a null argument is
        // stored and fails later in get().
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert billingManagerProvider != null;
        this.billingManagerProvider = billingManagerProvider;
    }

    @Override
    public AdManager get() {
        // checkNotNull throws a NullPointerException with this message if the provider method
        // returns null.
        return Preconditions.checkNotNull(
                ApplicationModule.provideAdManager(contextProvider.get(), billingManagerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * The only way to build this factory, since the constructor is private.
     */
    public static Factory<AdManager> create(
            ApplicationModule module,
            Provider<Context> contextProvider,
            Provider<BillingManager> billingManagerProvider) {
        return new ApplicationModule_AdManagerFactory(
                module, contextProvider, billingManagerProvider);
    }
}
