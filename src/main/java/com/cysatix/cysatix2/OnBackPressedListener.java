/*
 * Single callback a component implements to react to a back press.
 */
package com.cysatix.cysatix2;

public interface OnBackPressedListener {
    void onBackPressed();
}
