package com.hannesdorfmann.fragmentargs;

import com.cysatix.cysatix2.ui.ChangeColorFragment;
import com.cysatix.cysatix2.ui.ChangeColorFragmentBuilder;
import com.cysatix.cysatix2.ui.FragmentFilterCategories;
import com.cysatix.cysatix2.ui.FragmentFilterCategoriesBuilder;
import com.cysatix.cysatix2.ui.MaskFragment;
import com.cysatix.cysatix2.ui.MaskFragmentBuilder;
import com.cysatix.cysatix2.ui.MaskSettingsFragment;
import com.cysatix.cysatix2.ui.MaskSettingsFragmentBuilder;

/**
 * What the FragmentArgs processor would generate: FragmentArgs.inject loads this class by name and
 * hands it each fragment, which goes to its builder's injectArguments. Fragments without arguments
 * pass through untouched.
 */
public final class AutoFragmentArgInjector implements FragmentArgsInjector {

    @Override
    public void inject(Object target) {
        if (target instanceof FragmentFilterCategories) {
            FragmentFilterCategoriesBuilder.injectArguments((FragmentFilterCategories) target);
        } else if (target instanceof MaskFragment) {
            MaskFragmentBuilder.injectArguments((MaskFragment) target);
        } else if (target instanceof MaskSettingsFragment) {
            MaskSettingsFragmentBuilder.injectArguments((MaskSettingsFragment) target);
        } else if (target instanceof ChangeColorFragment) {
            ChangeColorFragmentBuilder.injectArguments((ChangeColorFragment) target);
        }
    }
}
