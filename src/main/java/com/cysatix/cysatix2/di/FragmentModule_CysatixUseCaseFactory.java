/*
 * Supplies a FilterUseCase for SoftThresholdFilterData: each get() takes a FilterUseCaseImpl from
 * the injected provider and subscribes it with the FragmentModule's fragment before returning it.
 * Instances come only from create().
 */
package com.cysatix.cysatix2.di;

import com.cysatix.cysatix2.FilterUseCase;
import com.cysatix.cysatix2.FilterUseCaseImpl;
import com.cysatix.cysatix2.filters.SoftThresholdFilterData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Hands out the soft-threshold use case, attaching it to the module's fragment whenever
 * get() is called.
 */
public final class FragmentModule_CysatixUseCaseFactory implements Factory<FilterUseCase<SoftThresholdFilterData>> {
    /**
     * Always true, so neither constructor null test can fail and null arguments are kept as given.
     */
    private static final boolean $assertionsOff = true;
    /**
     * Its fragment field is read at each get(), so a fragment set or replaced after create() is
     * the one used.
     */
    private final FragmentModule module;
    private final Provider<FilterUseCaseImpl<SoftThresholdFilterData>> providerProvider;

    private FragmentModule_CysatixUseCaseFactory(FragmentModule fragmentModule, Provider<FilterUseCaseImpl<SoftThresholdFilterData>> provider) {
        if ($assertionsOff || fragmentModule != null) {
            this.module = fragmentModule;
            if ($assertionsOff || provider != null) {
                this.providerProvider = provider;
                return;
            }
            throw new AssertionError();
        }
        throw new AssertionError();
    }

    @Override
    public final FilterUseCase<SoftThresholdFilterData> get() {
        // A fresh provider lookup per call; when the provider repeats an instance, that instance
        // gets one subscribeWithFragment per get().
        FilterUseCaseImpl<SoftThresholdFilterData> impl = this.providerProvider.get();
        // attaching precedes checkNotNull, so a null impl throws a NullPointerException here.
        impl.subscribeWithFragment(this.module.fragment);
        return Preconditions.checkNotNull(impl, "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<FilterUseCase<SoftThresholdFilterData>> create(FragmentModule fragmentModule, Provider<FilterUseCaseImpl<SoftThresholdFilterData>> provider) {
        return new FragmentModule_CysatixUseCaseFactory(fragmentModule, provider);
    }
}
