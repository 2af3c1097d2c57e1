/*
 * Supplies a FilterUseCase for SplitFilterData by getting a FilterUseCaseImpl from a provider and
 * subscribing it with the fragment of a FragmentModule. create() builds the factory; each get()
 * repeats lookup and subscription.
 */
package com.cysatix.cysatix2.di;

import com.cysatix.cysatix2.FilterUseCase;
import com.cysatix.cysatix2.FilterUseCaseImpl;
import com.cysatix.cysatix2.filters.SplitFilterData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Hands out the split use case, attached to the module's fragment on every get() call.
 */
public final class FragmentModule_SplitUseCaseFactory implements Factory<FilterUseCase<SplitFilterData>> {
    /**
     * Always true, so the constructor's null tests short-circuit and nulls are stored unchanged.
     */
    private static final boolean $assertionsOff = true;
    /**
     * Its fragment field is read when get() runs, not when the factory is created.
     */
    private final FragmentModule module;
    private final Provider<FilterUseCaseImpl<SplitFilterData>> providerProvider;

    private FragmentModule_SplitUseCaseFactory(FragmentModule fragmentModule, Provider<FilterUseCaseImpl<SplitFilterData>> provider) {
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
    public final FilterUseCase<SplitFilterData> get() {
        // The provider is asked on every call; a provider that reuses one instance sees it
        // subscribed once per get().
        FilterUseCaseImpl<SplitFilterData> impl = this.providerProvider.get();
        // attaching runs first, so a null impl throws a NullPointerException before checkNotNull.
        impl.subscribeWithFragment(this.module.fragment);
        return Preconditions.checkNotNull(impl, "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<FilterUseCase<SplitFilterData>> create(FragmentModule fragmentModule, Provider<FilterUseCaseImpl<SplitFilterData>> provider) {
        return new FragmentModule_SplitUseCaseFactory(fragmentModule, provider);
    }
}
