package com.cysatix.cysatix2.filters

import android.graphics.Bitmap
import com.cysatix.CysaTixApplication
import com.cysatix.cysatix2.tools.FiltersFactory

/**
 * Applies each filter in turn to [bitmap] in place and returns the same bitmap.
 */
internal fun applyFilters(filtersFactory: FiltersFactory,bitmap: Bitmap, filters: List<FilterData>): Bitmap {
    // Filters run in list order, each on the output of the previous one, so reordering changes the
    // result; an empty list returns the bitmap untouched.
    filters.forEach { it ->
        when (it) {
            is SoftThresholdFilterData -> applySoftThreshold(filtersFactory,bitmap, it)
            is CysatixStyleFilterData -> applyCysatixStyle(filtersFactory,bitmap, it)
            is ImageArtFilterData -> applyImageArt(filtersFactory,bitmap, it)
            is BlendFilterData -> applyBlendFilter(CysaTixApplication.getApp(),filtersFactory,bitmap,it)
        }
    }

    return bitmap
}
