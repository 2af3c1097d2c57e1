package com.cysatix.cysatix2.viewmodel;

import android.net.Uri;

/**
 * A filter preview with the name of its blend mode as subtitle.
 */
public class BlendedFilterItem {
    public final Uri uri;
    public final String name;
    public final boolean selected;
    public final String subtitle;

    public BlendedFilterItem(Uri uri, String name, boolean selected, String subtitle) {
        this.uri = uri;
        this.name = name;
        this.selected = selected;
        this.subtitle = subtitle;
    }
}
