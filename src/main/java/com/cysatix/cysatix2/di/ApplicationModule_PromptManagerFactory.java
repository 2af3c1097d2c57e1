/*
 * Dagger factory for PromptManager. Each get() call reads the SharedPreferences from its provider
 * and builds a new PromptManager through ApplicationModule.providePromptManager. In the module
 * those preferences are the "main_prefs" file.
 */
package com.cysatix.cysatix2.di;

import android.content.SharedPreferences;

import com.cysatix.cysatix2.tools.PromptManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_PromptManagerFactory implements Factory<PromptManager> {
    private final ApplicationModule module;
    private final Provider<SharedPreferences> preferencesProvider;

    private ApplicationModule_PromptManagerFactory(
            ApplicationModule module, Provider<SharedPreferences> preferencesProvider) {
        // The asserts catch null arguments only when JVM assertions are enabled.
        assert module != null;
        this.module = module;
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public PromptManager get() {
        // checkNotNull turns a null result from the provider method into a NullPointerException
        // with this message.
        return Preconditions.checkNotNull(
                ApplicationModule.providePromptManager(preferencesProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<PromptManager> create(
            ApplicationModule module, Provider<SharedPreferences> preferencesProvider) {
        return new ApplicationModule_PromptManagerFactory(module, preferencesProvider);
    }
}
