/*
 * Dagger factory for RenderScript. Each get() call takes a Context from its provider and calls
 * RenderScript.create, so every call produces a new RenderScript context.
 */
package com.cysatix.cysatix2.di;

import android.content.Context;
import android.renderscript.RenderScript;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_RenderScriptFactory implements Factory<RenderScript> {
    private final ApplicationModule module;
    private final Provider<Context> contextProvider;

    private ApplicationModule_RenderScriptFactory(
            ApplicationModule module, Provider<Context> contextProvider) {
        // The asserts run only when assertions are enabled; otherwise null is kept as given.
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public RenderScript get() {
        // A null RenderScript from the provider method raises a NullPointerException with this
        // message.
        return Preconditions.checkNotNull(
                ApplicationModule.provideRenderScript(contextProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<RenderScript> create(
            ApplicationModule module, Provider<Context> contextProvider) {
        return new ApplicationModule_RenderScriptFactory(module, contextProvider);
    }
}
