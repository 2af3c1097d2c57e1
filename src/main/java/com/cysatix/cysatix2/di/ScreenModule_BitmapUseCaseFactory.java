/*
 * Supplies the BitmapUseCase stored in a ScreenModule, read afresh from the module's field on each
 * get().
 */
package com.cysatix.cysatix2.di;

import com.cysatix.cysatix2.BitmapUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ScreenModule_BitmapUseCaseFactory implements Factory<BitmapUseCase> {
    private static final boolean $assertionsOff = true;
    private final ScreenModule module;

    private ScreenModule_BitmapUseCaseFactory(ScreenModule screenModule) {
        if ($assertionsOff || screenModule != null) {
            this.module = screenModule;
            return;
        }
        throw new AssertionError();
    }

    @Override
    public final BitmapUseCase get() {
        // Every call returns the same field value rather than a new instance; a null field makes
        // checkNotNull throw a NullPointerException carrying this message.
        return Preconditions.checkNotNull(this.module.bitmapUseCase, "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<BitmapUseCase> create(ScreenModule screenModule) {
        return new ScreenModule_BitmapUseCaseFactory(screenModule);
    }
}
