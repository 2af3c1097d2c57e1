/*
 * Supplies a FilterUseCase for CysatixStyleFilterData by pulling a FilterUseCaseImpl from an
 * injected provider and subscribing it with the fragment held by a FragmentModule. create() is the
 * only way to build one, and get() repeats the fetch-and-subscribe on every call.
 */
package com.cysatix.cysatix2.di;

import com.cysatix.cysatix2.FilterUseCase;
import com.cysatix.cysatix2.FilterUseCaseImpl;
import com.cysatix.cysatix2.filters.CysatixStyleFilterData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Hands out the cysatix-style use case, attaching it to the module's fragment each time
 * get() is called.
 */
public final class FragmentModule_CysatixStyleUseCaseFactory implements Factory<FilterUseCase<CysatixStyleFilterData>> {
    /**
     * Fixed at true, so each test in the constructor short-circuits and a null module or provider
     * is stored without error.
     */
    private static final boolean $assertionsOff = true;
    /**
     * Read for its fragment field on each get(), not at construction, so the fragment passed along
     * is whatever that field holds at call time.
     */
    private final FragmentModule module;
    private final Provider<FilterUseCaseImpl<CysatixStyleFilterData>> providerProvider;

    private FragmentModule_CysatixStyleUseCaseFactory(FragmentModule fragmentModule, Provider<FilterUseCaseImpl<CysatixStyleFilterData>> provider) {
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
    public final FilterUseCase<CysatixStyleFilterData> get() {
        // The provider is asked anew on each call; if it hands back the same instance, that
        // instance is subscribed once per get().
        FilterUseCaseImpl<CysatixStyleFilterData> impl = this.providerProvider.get();
        // attaching runs before checkNotNull, so a null impl throws a NullPointerException right
        // here.
        impl.subscribeWithFragment(this.module.fragment);
        return Preconditions.checkNotNull(impl, "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<FilterUseCase<CysatixStyleFilterData>> create(FragmentModule fragmentModule, Provider<FilterUseCaseImpl<CysatixStyleFilterData>> provider) {
        return new FragmentModule_CysatixStyleUseCaseFactory(fragmentModule, provider);
    }
}
