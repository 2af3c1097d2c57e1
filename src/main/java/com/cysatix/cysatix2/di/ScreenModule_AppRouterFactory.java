/*
 * Supplies the AppRouter that a ScreenModule was built with, reading the module's field on each
 * get().
 */
package com.cysatix.cysatix2.di;

import com.cysatix.cysatix2.AppRouter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ScreenModule_AppRouterFactory implements Factory<AppRouter> {
    private static final boolean $assertionsOff = true;
    private final ScreenModule module;

    private ScreenModule_AppRouterFactory(ScreenModule screenModule) {
        if ($assertionsOff || screenModule != null) {
            this.module = screenModule;
            return;
        }
        throw new AssertionError();
    }

    @Override
    public final AppRouter get() {
        // No new router is made: every call returns the module's one field value, and a null there
        // makes checkNotNull throw a NullPointerException with this message.
        return Preconditions.checkNotNull(this.module.router, "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<AppRouter> create(ScreenModule screenModule) {
        return new ScreenModule_AppRouterFactory(screenModule);
    }
}
