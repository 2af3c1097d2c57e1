package com.cysatix.cysatix2.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FiltersModule_PipesContainersFactory implements Factory<FiltersModule.PipesContainer> {
    private final FiltersModule module;

    private FiltersModule_PipesContainersFactory(FiltersModule module) {
        // Checked only when assertions are enabled.
        assert module != null;
        this.module = module;
    }

    public static Factory<FiltersModule.PipesContainer> create(FiltersModule module) {
        return new FiltersModule_PipesContainersFactory(module);
    }

    @Override
    public FiltersModule.PipesContainer get() {
        // A null result throws NullPointerException with this message. No caching happens here,
        // and each get() builds a new container.
        return Preconditions.checkNotNull(
                FiltersModule.createPipesContainer(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
