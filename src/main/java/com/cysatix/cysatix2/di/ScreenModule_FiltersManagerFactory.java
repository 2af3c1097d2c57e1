/*
 * Supplies a FiltersManager by delegating to the provider stored in a ScreenModule.
 */
package com.cysatix.cysatix2.di;

import com.cysatix.cysatix2.tools.FiltersManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ScreenModule_FiltersManagerFactory implements Factory<FiltersManager> {
    private static final boolean $assertionsOff = true;
    private final ScreenModule module;

    private ScreenModule_FiltersManagerFactory(ScreenModule screenModule) {
        if ($assertionsOff || screenModule != null) {
            this.module = screenModule;
            return;
        }
        throw new AssertionError();
    }

    @Override
    public final FiltersManager get() {
        // Calls the module's provider anew each time, so whether the manager is shared follows
        // that provider; a null provider field throws before checkNotNull, while a null manager
        // throws inside it with this message.
        return Preconditions.checkNotNull(this.module.filtersManagerProvider.get(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<FiltersManager> create(ScreenModule screenModule) {
        return new ScreenModule_FiltersManagerFactory(screenModule);
    }
}
