/*
 * Holds one filter entry: its image Uri, its display name and whether it is selected, all fixed at
 * construction. Both constructors set locked to false.
 */
package com.cysatix.cysatix2.viewmodel;

import android.net.Uri;

public class FilterItem {

    public final String name;
    public final boolean selected;
    public final Uri uri;
    public final boolean locked;

    public FilterItem(Uri uri, String name, boolean selected) {
        this(uri, name, selected, (byte) 0);
    }

    public FilterItem(Uri uri, String name, boolean selected, byte ignored) {
        this.uri = uri;
        this.selected = selected;
        this.name = name;
        this.locked = false;
    }
}
