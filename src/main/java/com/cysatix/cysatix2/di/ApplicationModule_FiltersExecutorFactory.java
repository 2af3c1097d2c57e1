/*
 * Dagger factory for the filters ExecutorService. Each get() call invokes
 * ApplicationModule.provideFiltersExecutor, which creates a new single-thread executor and its own
 * worker thread.
 */
package com.cysatix.cysatix2.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.ExecutorService;

public final class ApplicationModule_FiltersExecutorFactory implements Factory<ExecutorService> {
    private final ApplicationModule module;

    private ApplicationModule_FiltersExecutorFactory(ApplicationModule module) {
        // The assert checks the module only when assertions are enabled.
        assert module != null;
        this.module = module;
    }

    @Override
    public ExecutorService get() {
        // checkNotNull throws a NullPointerException with this message if the executor is null.
        return Preconditions.checkNotNull(
                ApplicationModule.provideFiltersExecutor(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ExecutorService> create(ApplicationModule module) {
        return new ApplicationModule_FiltersExecutorFactory(module);
    }
}
