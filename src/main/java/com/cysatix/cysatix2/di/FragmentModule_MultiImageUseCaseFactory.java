/*
 * Supplies a FilterUseCase for MultiImageFilterData: get() obtains a FilterUseCaseImpl from the
 * provider and subscribes it with the FragmentModule's fragment, then returns it. Construction
 * goes only through create(), and the work repeats on every get().
 */
package com.cysatix.cysatix2.di;

import com.cysatix.cysatix2.FilterUseCase;
import com.cysatix.cysatix2.FilterUseCaseImpl;
import com.cysatix.cysatix2.filters.MultiImageFilterData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Hands out the multi-image use case, attaching it to the module's fragment every time
 * get() runs.
 */
public final class FragmentModule_MultiImageUseCaseFactory implements Factory<FilterUseCase<MultiImageFilterData>> {
    /**
     * Fixed at true, short-circuiting both constructor tests so a null module or provider is
     * accepted.
     */
    private static final boolean $assertionsOff = true;
    /**
     * Consulted for its fragment field inside get(), so changes to that field after create() are
     * seen.
     */
    private final FragmentModule module;
    private final Provider<FilterUseCaseImpl<MultiImageFilterData>> providerProvider;

    private FragmentModule_MultiImageUseCaseFactory(FragmentModule fragmentModule, Provider<FilterUseCaseImpl<MultiImageFilterData>> provider) {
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
    public final FilterUseCase<MultiImageFilterData> get() {
        // A new provider lookup happens per call; if the same instance comes back, it is
        // subscribed again each time.
        FilterUseCaseImpl<MultiImageFilterData> impl = this.providerProvider.get();
        // attaching precedes checkNotNull, so a null impl throws a NullPointerException on this line.
        impl.subscribeWithFragment(this.module.fragment);
        return Preconditions.checkNotNull(impl, "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<FilterUseCase<MultiImageFilterData>> create(FragmentModule fragmentModule, Provider<FilterUseCaseImpl<MultiImageFilterData>> provider) {
        return new FragmentModule_MultiImageUseCaseFactory(fragmentModule, provider);
    }
}
