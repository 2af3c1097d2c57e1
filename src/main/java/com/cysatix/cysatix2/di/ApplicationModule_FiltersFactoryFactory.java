/*
 * Dagger factory for FiltersFactory. get() pulls a Context and a RenderScript from its providers
 * and passes both to ApplicationModule.provideFiltersFactory. Each call builds a new
 * FiltersFactory around whatever RenderScript the provider returns on that call.
 */
package com.cysatix.cysatix2.di;

import android.content.Context;
import android.renderscript.RenderScript;

import com.cysatix.cysatix2.tools.FiltersFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_FiltersFactoryFactory implements Factory<FiltersFactory> {
    private final ApplicationModule module;
    private final Provider<Context> contextProvider;
    private final Provider<RenderScript> renderScriptProvider;

    private ApplicationModule_FiltersFactoryFactory(
            ApplicationModule module,
            Provider<Context> contextProvider,
            Provider<RenderScript> renderScriptProvider) {
        // These asserts run only when JVM assertions are enabled, so with them off a null provider
        // stays stored until get() uses it.
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert renderScriptProvider != null;
        this.renderScriptProvider = renderScriptProvider;
    }

    @Override
    public FiltersFactory get() {
        // If the provider method returns null, checkNotNull throws a NullPointerException carrying
        // this message.
        return Preconditions.checkNotNull(
                ApplicationModule.provideFiltersFactory(contextProvider.get(), renderScriptProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<FiltersFactory> create(
            ApplicationModule module,
            Provider<Context> contextProvider,
            Provider<RenderScript> renderScriptProvider) {
        return new ApplicationModule_FiltersFactoryFactory(
                module, contextProvider, renderScriptProvider);
    }
}
