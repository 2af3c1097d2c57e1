// Stand-in for com.crystal.crystalrangeseekbar.interfaces.OnSeekbarChangeListener (CrystalRangeSeekbar
// library, not served).
package com.crystal.crystalrangeseekbar.interfaces;

public interface OnSeekbarChangeListener {
    void valueChanged(Number value);
}
