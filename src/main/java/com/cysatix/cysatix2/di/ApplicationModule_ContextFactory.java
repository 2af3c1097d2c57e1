/*
 * Dagger factory for the Context binding. get() returns module.context directly, so every call
 * yields the same object that was passed to the module's constructor.
 */
package com.cysatix.cysatix2.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ContextFactory implements Factory<Context> {
    private final ApplicationModule module;

    private ApplicationModule_ContextFactory(ApplicationModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public Context get() {
        // Throws a NullPointerException if the module was built with a null Context.
        return Preconditions.checkNotNull(
                module.context,
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Context> create(ApplicationModule module) {
        return new ApplicationModule_ContextFactory(module);
    }
}
