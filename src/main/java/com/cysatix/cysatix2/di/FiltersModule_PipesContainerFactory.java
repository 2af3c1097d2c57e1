/*
 * Dagger factory that returns a new PipesContainer on each get() by calling the static provider
 * method; FiltersComponentImpl wraps it in DoubleCheck to keep one. A null result would throw
 * NullPointerException with the message shown.
 */
package com.cysatix.cysatix2.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FiltersModule_PipesContainerFactory implements Factory<FiltersModule.PipesContainer> {
    private final FiltersModule module;

    private FiltersModule_PipesContainerFactory(FiltersModule module) {
        assert module != null;
        this.module = module;
    }

    public static Factory<FiltersModule.PipesContainer> create(FiltersModule module) {
        return new FiltersModule_PipesContainerFactory(module);
    }

    @Override
    public FiltersModule.PipesContainer get() {
        return Preconditions.checkNotNull(
                FiltersModule.providePipesContainer(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
