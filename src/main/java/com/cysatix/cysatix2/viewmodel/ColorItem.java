package com.cysatix.cysatix2.viewmodel;

/**
 * One colour swatch: its width in pixels, its ARGB colour and its selection flag.
 */
public class ColorItem {
    public final int width;
    public final int color;
    public final boolean selected;

    public ColorItem(int width, int color, boolean selected) {
        this.width = width;
        this.color = color;
        this.selected = selected;
    }
}
