/*
 * Dagger factory for the BitmapCache binding. get() takes a Picasso LruCache from its provider and
 * wraps it in an LruBitmapCache via ApplicationModule.provideBitmapCache. The new wrapper sits
 * over whatever cache the provider returns on that call.
 */
package com.cysatix.cysatix2.di;

import com.cysatix.cysatix2.tools.BitmapCache;
import com.squareup.picasso.LruCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_BitmapCacheFactory implements Factory<BitmapCache> {
    private final ApplicationModule module;
    private final Provider<LruCache> lruCacheProvider;

    private ApplicationModule_BitmapCacheFactory(
            ApplicationModule module, Provider<LruCache> lruCacheProvider) {
        // The asserts are active only when assertions are enabled at runtime.
        assert module != null;
        this.module = module;
        assert lruCacheProvider != null;
        this.lruCacheProvider = lruCacheProvider;
    }

    @Override
    public BitmapCache get() {
        // A null from the provider method raises a NullPointerException with this message.
        return Preconditions.checkNotNull(
                ApplicationModule.provideBitmapCache(lruCacheProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<BitmapCache> create(
            ApplicationModule module, Provider<LruCache> lruCacheProvider) {
        return new ApplicationModule_BitmapCacheFactory(module, lruCacheProvider);
    }
}
