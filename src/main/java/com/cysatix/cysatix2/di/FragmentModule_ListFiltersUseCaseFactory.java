/*
 * Supplies a FilterUseCase for ListFiltersData by fetching a FilterUseCaseImpl from a provider and
 * subscribing it with the FragmentModule's fragment. create() fixes the module and provider; every
 * get() performs the fetch and subscription again.
 */
package com.cysatix.cysatix2.di;

import com.cysatix.cysatix2.FilterUseCase;
import com.cysatix.cysatix2.FilterUseCaseImpl;
import com.cysatix.cysatix2.filters.ListFiltersData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Hands out the list-filters use case and attaches it to the module's fragment on each
 * get().
 */
public final class FragmentModule_ListFiltersUseCaseFactory implements Factory<FilterUseCase<ListFiltersData>> {
    /**
     * Held at true, so the null checks in the constructor never trigger and null arguments are
     * stored.
     */
    private static final boolean $assertionsOff = true;
    /**
     * Its fragment field is looked up during each get(), so the value at call time is what gets
     * passed.
     */
    private final FragmentModule module;
    private final Provider<FilterUseCaseImpl<ListFiltersData>> providerProvider;

    private FragmentModule_ListFiltersUseCaseFactory(FragmentModule fragmentModule, Provider<FilterUseCaseImpl<ListFiltersData>> provider) {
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
    public final FilterUseCase<ListFiltersData> get() {
        // Each call queries the provider; a repeated instance from it is subscribed once more per
        // get().
        FilterUseCaseImpl<ListFiltersData> impl = this.providerProvider.get();
        // attaching comes before checkNotNull, so a null impl throws a NullPointerException here.
        impl.subscribeWithFragment(this.module.fragment);
        return Preconditions.checkNotNull(impl, "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<FilterUseCase<ListFiltersData>> create(FragmentModule fragmentModule, Provider<FilterUseCaseImpl<ListFiltersData>> provider) {
        return new FragmentModule_ListFiltersUseCaseFactory(fragmentModule, provider);
    }
}
