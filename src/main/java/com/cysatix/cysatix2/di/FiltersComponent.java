/*
 * Gives access to screen components; each call creates a new one.
 */
package com.cysatix.cysatix2.di;

public interface FiltersComponent {
    ScreenComponent screenComponent(ScreenModule screenModule);
}
