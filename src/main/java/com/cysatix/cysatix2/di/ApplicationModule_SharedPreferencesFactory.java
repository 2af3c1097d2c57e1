/*
 * Dagger factory for SharedPreferences. Each get() call takes a Context from its provider and
 * opens the private "main_prefs" file. Android returns one shared instance per file name within a
 * process, so repeated calls see the same stored values.
 */
package com.cysatix.cysatix2.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_SharedPreferencesFactory
        implements Factory<SharedPreferences> {
    private final ApplicationModule module;
    private final Provider<Context> contextProvider;

    private ApplicationModule_SharedPreferencesFactory(
            ApplicationModule module, Provider<Context> contextProvider) {
        // These asserts check the arguments only when JVM assertions are enabled.
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public SharedPreferences get() {
        // If the provider method returns null, checkNotNull throws a NullPointerException carrying
        // this message.
        return Preconditions.checkNotNull(
                ApplicationModule.provideSharedPreferences(contextProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SharedPreferences> create(
            ApplicationModule module, Provider<Context> contextProvider) {
        return new ApplicationModule_SharedPreferencesFactory(module, contextProvider);
    }
}
