/*
 * Dagger factory for the Picasso LruCache. Each get() call allocates a new cache whose byte limit
 * is one third of the maximum heap.
 */
package com.cysatix.cysatix2.di;

import com.squareup.picasso.LruCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_LruCacheFactory implements Factory<LruCache> {
    private final ApplicationModule module;

    private ApplicationModule_LruCacheFactory(ApplicationModule module) {
        // The assert runs only with assertions enabled.
        assert module != null;
        this.module = module;
    }

    @Override
    public LruCache get() {
        // A null cache from the provider method becomes a NullPointerException with this message.
        return Preconditions.checkNotNull(
                ApplicationModule.provideLruCache(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<LruCache> create(ApplicationModule module) {
        return new ApplicationModule_LruCacheFactory(module);
    }
}
