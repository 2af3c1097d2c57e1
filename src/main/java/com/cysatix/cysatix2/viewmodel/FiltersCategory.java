/*
 * Describes a filter category by its title and summary string resource ids plus a key. It also
 * keeps one shared static table that maps category keys to label string resources.
 */
package com.cysatix.cysatix2.viewmodel;

import java.util.HashMap;
import java.util.Map;

import style.popart.R;

public class FiltersCategory {
    public final int titleRes;
    public final int summaryRes;
    public final String key;
    /**
     * Filled once when the class loads. Keys are matched case-sensitively, so "Saved" is not the
     * same key as "saved". A key that is not listed gives null from get, not a resource id.
     */
    public static final Map<String, Integer> labelsByKey;
    static {
        labelsByKey = new HashMap<>();
        labelsByKey.put("cysatix1", R.string.label_cysatix_filters);
        labelsByKey.put("cysatix2", R.string.label_cysatix2_filters);
        labelsByKey.put("flags", R.string.label_flags_filters);
        labelsByKey.put("geometric", R.string.label_geometric_filters);
        labelsByKey.put("natural", R.string.label_natural_filters);
        labelsByKey.put("colorbrush", R.string.label_colorbrush_filters);
        labelsByKey.put("cactus", R.string.label_cactus_filters);
        labelsByKey.put("space", R.string.label_space_filters);
        labelsByKey.put("Saved", R.string.label_my_filters);
        labelsByKey.put("cysatixStyle", R.string.label_cysatix_style_filters);
        labelsByKey.put("imageart", R.string.label_imageart_filters);
        labelsByKey.put("split", R.string.label_split_folder);
        labelsByKey.put("winter", R.string.label_winter);
    }


    /**
     * The two int arguments are Android string resource ids, not the text itself.
     */
    public FiltersCategory(int titleRes, int summaryRes, String key) {
        this.titleRes = titleRes;
        this.summaryRes = summaryRes;
        this.key = key;
    }
}
