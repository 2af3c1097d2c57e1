/*
 * Declares the screen-level injection points: building a FragmentComponent from a FragmentModule,
 * and filling in the activity and the filter-categories fragment.
 */
package com.cysatix.cysatix2.di;

import com.cysatix.cysatix2.ui.FragmentFilterCategories;
import com.cysatix.cysatix2.ui.CysatixActivity;

public interface ScreenComponent {
    FragmentComponent createFragmentComponent(FragmentModule fragmentModule);

    void injectActivity(CysatixActivity cysatixActivity);

    void injectFilterCategories(FragmentFilterCategories fragmentFilterCategories);
}
