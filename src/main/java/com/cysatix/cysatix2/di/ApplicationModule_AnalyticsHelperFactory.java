/*
 * Dagger factory for AnalyticsHelper. Each get() call takes the current Context from its provider
 * and builds a new helper through ApplicationModule.provideAnalyticsHelper.
 */
package com.cysatix.cysatix2.di;

import android.content.Context;

import com.cysatix.utils.AnalyticsHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_AnalyticsHelperFactory implements Factory<AnalyticsHelper> {
    private final ApplicationModule module;
    private final Provider<Context> contextProvider;

    private ApplicationModule_AnalyticsHelperFactory(
            ApplicationModule module, Provider<Context> contextProvider) {
        // The asserts check arguments only when assertions are enabled at runtime.
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public AnalyticsHelper get() {
        // A null result from the provider method becomes a NullPointerException with this message.
        return Preconditions.checkNotNull(
                ApplicationModule.provideAnalyticsHelper(contextProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<AnalyticsHelper> create(
            ApplicationModule module, Provider<Context> contextProvider) {
        return new ApplicationModule_AnalyticsHelperFactory(module, contextProvider);
    }
}
