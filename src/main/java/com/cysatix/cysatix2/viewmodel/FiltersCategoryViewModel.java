package com.cysatix.cysatix2.viewmodel;

import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.widget.ImageView;

/**
 * A category thumbnail: image, label, the colour behind the image, how the image scales, and
 * whether the lock shows over it.
 */
public class FiltersCategoryViewModel {
    @DrawableRes
    public final int image;
    @StringRes
    public final int label;
    @ColorRes
    public final int background;
    public final ImageView.ScaleType scaleType;
    public final boolean locked;

    public FiltersCategoryViewModel(FiltersCategory category, @ColorRes int background, ImageView.ScaleType scaleType, boolean locked) {
        this.image = category.titleRes;
        this.label = category.summaryRes;
        this.background = background;
        this.scaleType = scaleType;
        this.locked = locked;
    }
}
