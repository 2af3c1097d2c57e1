package com.cysatix.cysatix2.viewmodel;

import android.net.Uri;

/**
 * A mask preview with the name of its blend mode as subtitle; hasMask shows the lock over it.
 */
public class MaskFilterItem {
    public final Uri uri;
    public final String name;
    public final boolean selected;
    public final String subtitle;
    public final boolean hasMask;

    public MaskFilterItem(Uri uri, String name, boolean selected, String subtitle, boolean hasMask) {
        this.uri = uri;
        this.name = name;
        this.selected = selected;
        this.subtitle = subtitle;
        this.hasMask = hasMask;
    }
}
