package com.cysatix.cysatix2.filters

import android.graphics.Bitmap
import com.cysatix.CysaTixApplication
import com.cysatix.cysatix2.filters.FilterFunctions.*
import com.cysatix.cysatix2.tools.FiltersFactory

/**
 * Applies each filter in turn to [bitmap] in place and returns the result: the same bitmap, or the
 * new one that a blend filter returns.
 */
internal fun applyFilters(filtersFactory: FiltersFactory,bitmap: Bitmap, filters: List<FilterData>): Bitmap {
    // Filters run in list order, each on the output of the previous one, so reordering changes the
    // result; an empty list returns the bitmap untouched.
    var result = bitmap
    filters.forEach { it ->
        when (it) {
            is SoftThresholdFilterData -> applySoftThreshold(filtersFactory,result, it)
            is CysatixStyleFilterData -> applyCysatixStyle(filtersFactory,result, it)
            is ImageArtFilterData -> applyImageArt(filtersFactory,result, it)
            is BlendFilterData -> result = applyBlendFilter(CysaTixApplication.getApp(),filtersFactory,result,it)
        }
    }

    return result
}
