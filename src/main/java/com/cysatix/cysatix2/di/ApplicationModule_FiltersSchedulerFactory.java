/*
 * Dagger factory for the filters Scheduler. get() takes an ExecutorService from its provider and
 * wraps it with Schedulers.from. Work scheduled on the returned Scheduler runs on that executor's
 * thread. Each get() call makes a new wrapper.
 */
package com.cysatix.cysatix2.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

public final class ApplicationModule_FiltersSchedulerFactory implements Factory<Scheduler> {
    private final ApplicationModule module;
    private final Provider<ExecutorService> executorProvider;

    private ApplicationModule_FiltersSchedulerFactory(
            ApplicationModule module, Provider<ExecutorService> executorProvider) {
        // The asserts are checked only when assertions are enabled at runtime.
        assert module != null;
        this.module = module;
        assert executorProvider != null;
        this.executorProvider = executorProvider;
    }

    @Override
    public Scheduler get() {
        // A null Scheduler from the provider method raises a NullPointerException with this
        // message.
        return Preconditions.checkNotNull(
                ApplicationModule.provideFiltersScheduler(executorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Scheduler> create(
            ApplicationModule module, Provider<ExecutorService> executorProvider) {
        return new ApplicationModule_FiltersSchedulerFactory(module, executorProvider);
    }
}
