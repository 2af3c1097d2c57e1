/*
 * Supplies the IntensityView held by a ScreenModule, reading the module's field on each get().
 */
package com.cysatix.cysatix2.di;

import com.cysatix.cysatix2.ui.IntensityView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ScreenModule_IntensityViewFactory implements Factory<IntensityView> {
    private static final boolean $assertionsOff = true;
    private final ScreenModule module;

    private ScreenModule_IntensityViewFactory(ScreenModule screenModule) {
        if ($assertionsOff || screenModule != null) {
            this.module = screenModule;
            return;
        }
        throw new AssertionError();
    }

    @Override
    public final IntensityView get() {
        // Every call returns that one view object; a null field makes checkNotNull throw a
        // NullPointerException with this message.
        return Preconditions.checkNotNull(this.module.intensityView, "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<IntensityView> create(ScreenModule screenModule) {
        return new ScreenModule_IntensityViewFactory(screenModule);
    }
}
