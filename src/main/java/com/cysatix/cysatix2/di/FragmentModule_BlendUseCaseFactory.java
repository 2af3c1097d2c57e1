/*
 * Adapts the screen-scoped blend FilterUseCaseImpl to the FilterUseCase type that fragments ask
 * for. Each get() fetches the use case from the screen provider, which caches it there, and
 * subscribes it with the module's fragment before returning it. Nothing is cached here, so every
 * get() repeats that subscription.
 */
package com.cysatix.cysatix2.di;

import com.cysatix.cysatix2.FilterUseCase;
import com.cysatix.cysatix2.FilterUseCaseImpl;
import com.cysatix.cysatix2.filters.BlendFilterData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FragmentModule_BlendUseCaseFactory implements Factory<FilterUseCase<BlendFilterData>> {
    private final FragmentModule module;
    private final Provider<FilterUseCaseImpl<BlendFilterData>> provider;

    /**
     * The asserts run only with JVM assertions enabled; otherwise null arguments are stored as
     * given.
     */
    private FragmentModule_BlendUseCaseFactory(FragmentModule module, Provider<FilterUseCaseImpl<BlendFilterData>> provider) {
        assert module != null;
        this.module = module;
        assert provider != null;
        this.provider = provider;
    }

    public static Factory<FilterUseCase<BlendFilterData>> create(FragmentModule module, Provider<FilterUseCaseImpl<BlendFilterData>> provider) {
        return new FragmentModule_BlendUseCaseFactory(module, provider);
    }

    @Override
    public FilterUseCase<BlendFilterData> get() {
        FragmentModule fragmentModule = this.module;
        FilterUseCaseImpl<BlendFilterData> useCase = provider.get();
        // Bind the screen-level use case to the fragment it serves
        useCase.subscribeWithFragment(fragmentModule.fragment);
        return Preconditions.checkNotNull(
                useCase,
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
