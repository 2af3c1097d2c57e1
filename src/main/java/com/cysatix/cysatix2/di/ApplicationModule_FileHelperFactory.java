/*
 * Dagger factory for FileHelper. Each get() call takes a Context from its provider and builds a
 * new FileHelper through ApplicationModule.provideFileHelper, without keeping the result.
 */
package com.cysatix.cysatix2.di;

import android.content.Context;

import com.cysatix.utils.FileHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_FileHelperFactory implements Factory<FileHelper> {
    private final ApplicationModule module;
    private final Provider<Context> contextProvider;

    private ApplicationModule_FileHelperFactory(
            ApplicationModule module, Provider<Context> contextProvider) {
        // The asserts run only with assertions enabled; otherwise null is stored as given.
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public FileHelper get() {
        // A null return from the provider method becomes a NullPointerException with this message.
        return Preconditions.checkNotNull(
                ApplicationModule.provideFileHelper(contextProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<FileHelper> create(
            ApplicationModule module, Provider<Context> contextProvider) {
        return new ApplicationModule_FileHelperFactory(module, contextProvider);
    }
}
