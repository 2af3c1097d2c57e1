/*
 * Immutable text color choice: the icon drawable, the color int and a selection flag.
 */
package com.cysatix.cysatix2.viewmodel;

import style.popart.R;

public class TextColorItem {
    /**
     * Shared unselected entry whose color is 0, an ARGB value with zero alpha.
     */
    public static final TextColorItem TRANSPARENT = new TextColorItem(R.drawable.transparent, 0, false);
    public final int color;
    public final boolean selected;
    public final int iconRes;

    public TextColorItem(int iconRes, int color, boolean selected) {
        this.iconRes = iconRes;
        this.color = color;
        this.selected = selected;
    }
}
