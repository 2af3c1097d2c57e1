/*
 * Declares the twelve fragment types that a fragment component can inject; FragmentComponentImpl
 * fills each one from the screen's shared use cases and the application singletons.
 */
package com.cysatix.cysatix2.di;

import com.cysatix.cysatix2.ui.ChangeColorFragment;
import com.cysatix.cysatix2.ui.ImageArtFragment;
import com.cysatix.cysatix2.ui.ListFiltersFragment;
import com.cysatix.cysatix2.ui.MaskFragment;
import com.cysatix.cysatix2.ui.MaskSettingsFragment;
import com.cysatix.cysatix2.ui.Cysatix2Fragment;
import com.cysatix.cysatix2.ui.CysatixFragment;
import com.cysatix.cysatix2.ui.CysatixSettingsFragment;
import com.cysatix.cysatix2.ui.CysatixStyleFragment;
import com.cysatix.cysatix2.ui.SplitArtFragment;
import com.cysatix.cysatix2.ui.TextFragment;
import com.cysatix.cysatix2.ui.WarholSettingsFragment;

public interface FragmentComponent {
    /**
     * Overloads are picked by the argument's compile-time type, so callers must pass a reference
     * typed as the concrete fragment; an RxFragment-typed reference matches none of them and fails
     * to compile.
     */
    void inject(CysatixFragment fragment);

    void inject(CysatixSettingsFragment fragment);

    void inject(CysatixStyleFragment fragment);

    void inject(WarholSettingsFragment fragment);

    void inject(Cysatix2Fragment fragment);

    void inject(MaskFragment fragment);

    void inject(MaskSettingsFragment fragment);

    void inject(ChangeColorFragment fragment);

    void inject(ImageArtFragment fragment);

    void inject(SplitArtFragment fragment);

    void inject(TextFragment fragment);

    void inject(ListFiltersFragment fragment);
}
