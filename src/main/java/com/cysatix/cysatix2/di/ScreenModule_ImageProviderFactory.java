/*
 * Supplies an ImageProvider by constructing a DefaultImageProvider from a context, the
 * ScreenModule's Uri supplier, a BitmapProvider and a BitmapCache. The three providers are kept
 * from create() and queried on each get(), and the Uri supplier is read from the module field at
 * that same moment.
 */
package com.cysatix.cysatix2.di;

import android.content.Context;

import com.cysatix.cysatix2.tools.BitmapCache;
import com.cysatix.cysatix2.usecases.DefaultImageProvider;
import com.cysatix.cysatix2.usecases.ImageProvider;
import com.cysatix.utils.BitmapProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ScreenModule_ImageProviderFactory implements Factory<ImageProvider> {
    /**
     * Set to true, so every null test in the constructor passes and null providers are kept.
     */
    private static final boolean $assertionsOff = true;
    private final ScreenModule module;
    /**
     * Queried first when get() builds the image provider, ahead of the bitmap provider and the
     * cache.
     */
    private final Provider<Context> contextProvider;
    private final Provider<BitmapProvider> bitmapProviderProvider;
    private final Provider<BitmapCache> bitmapCacheProvider;

    /**
     * Private; create() forwards its four arguments unchanged.
     */
    private ScreenModule_ImageProviderFactory(ScreenModule screenModule,
                                              Provider<Context> contextProvider,
                                              Provider<BitmapProvider> bitmapProviderProvider,
                                              Provider<BitmapCache> bitmapCacheProvider) {
        if ($assertionsOff || screenModule != null) {
            this.module = screenModule;
            if ($assertionsOff || contextProvider != null) {
                this.contextProvider = contextProvider;
                if ($assertionsOff || bitmapProviderProvider != null) {
                    this.bitmapProviderProvider = bitmapProviderProvider;
                    if ($assertionsOff || bitmapCacheProvider != null) {
                        this.bitmapCacheProvider = bitmapCacheProvider;
                        return;
                    }
                    throw new AssertionError();
                }
                throw new AssertionError();
            }
            throw new AssertionError();
        }
        throw new AssertionError();
    }

    @Override
    public final ImageProvider get() {
        // Each call constructs a new DefaultImageProvider, so callers of get() never share one
        // through this factory; the module's supplier goes in as a function, not as a computed
        // Uri.
        return Preconditions.checkNotNull(new DefaultImageProvider(
                this.contextProvider.get(),
                this.module.uriSupplier,
                this.bitmapProviderProvider.get(),
                this.bitmapCacheProvider.get()
        ), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ImageProvider> create(ScreenModule screenModule,
                                                Provider<Context> contextProvider,
                                                Provider<BitmapProvider> bitmapProviderProvider,
                                                Provider<BitmapCache> bitmapCacheProvider) {
        return new ScreenModule_ImageProviderFactory(
                screenModule,
                contextProvider,
                bitmapProviderProvider,
                bitmapCacheProvider
        );
    }
}
