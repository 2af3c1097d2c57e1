/*
 * Supplies a FilterUseCase for ImageArtFilterData by taking a FilterUseCaseImpl from a provider
 * and subscribing it with the fragment of a FragmentModule. The pair of references is fixed by
 * create(); each get() redoes the lookup and the subscription.
 */
package com.cysatix.cysatix2.di;

import com.cysatix.cysatix2.FilterUseCase;
import com.cysatix.cysatix2.FilterUseCaseImpl;
import com.cysatix.cysatix2.filters.ImageArtFilterData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Hands out the image-art use case, attached to the module's fragment on every get() call.
 */
public final class FragmentModule_ImageArtUseCaseFactory implements Factory<FilterUseCase<ImageArtFilterData>> {
    /**
     * Constant true, which short-circuits the constructor's null tests so nulls pass through
     * unchecked.
     */
    private static final boolean $assertionsOff = true;
    /**
     * Only its fragment field is used, read at the moment get() runs rather than when the factory
     * is made.
     */
    private final FragmentModule module;
    private final Provider<FilterUseCaseImpl<ImageArtFilterData>> providerProvider;

    private FragmentModule_ImageArtUseCaseFactory(FragmentModule fragmentModule, Provider<FilterUseCaseImpl<ImageArtFilterData>> provider) {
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
    public final FilterUseCase<ImageArtFilterData> get() {
        // Queried on every call; a provider that returns one shared instance will see it
        // subscribed again on each get().
        FilterUseCaseImpl<ImageArtFilterData> impl = this.providerProvider.get();
        // attaching runs before checkNotNull, so a null impl fails here with a NullPointerException.
        impl.subscribeWithFragment(this.module.fragment);
        return Preconditions.checkNotNull(impl, "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<FilterUseCase<ImageArtFilterData>> create(FragmentModule fragmentModule, Provider<FilterUseCaseImpl<ImageArtFilterData>> provider) {
        return new FragmentModule_ImageArtUseCaseFactory(fragmentModule, provider);
    }
}
