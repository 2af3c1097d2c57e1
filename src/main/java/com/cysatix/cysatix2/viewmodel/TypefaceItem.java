/*
 * Immutable font choice for a list: the Typeface, its display name and whether it is the selected
 * one.
 */
package com.cysatix.cysatix2.viewmodel;

import android.graphics.Typeface;

public class TypefaceItem {
    public final Typeface typeface;
    public final String name;
    public final boolean selected;


    public TypefaceItem(Typeface typeface, String name, boolean selected) {
        this.typeface = typeface;
        this.name = name;
        this.selected = selected;
    }
}
