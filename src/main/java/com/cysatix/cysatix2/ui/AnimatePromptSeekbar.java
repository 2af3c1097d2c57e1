/*
 * Drives the activity's prompt seekbar from a ValueAnimator, so that on every frame the thumb
 * moves to the animated value at once.
 */
package com.cysatix.cysatix2.ui;

import android.animation.ValueAnimator;

import com.crystal.crystalrangeseekbar.widgets.CrystalSeekbar;

final class AnimatePromptSeekbar implements ValueAnimator.AnimatorUpdateListener {
    private final CysatixActivity activity;

    AnimatePromptSeekbar(CysatixActivity cysatixActivity) {
        this.activity = cysatixActivity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        CrystalSeekbar seekbar = this.activity.binding.promptSeekbar;
        // The animator must produce Integer values, as ValueAnimator.ofInt does, or this cast
        // fails.
        seekbar.setMinStartValue(((Integer) valueAnimator.getAnimatedValue()).intValue());
        seekbar.apply(true);
    }
}
