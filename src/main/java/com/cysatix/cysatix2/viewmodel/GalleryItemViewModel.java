/*
 * Immutable pairing of a gallery image Uri with whether it is currently selected.
 */
package com.cysatix.cysatix2.viewmodel;

import android.net.Uri;

public class GalleryItemViewModel {
    public final Uri uri;
    public final boolean selected;

    public GalleryItemViewModel(Uri uri, boolean selected) {
        this.uri = uri;
        this.selected = selected;
    }
}
