/*
 * Builds a ChangeColorFragment with a Bundle holding its colorIndex argument, which defaults to -1
 * so that the image-art path is chosen. injectArguments later copies that value into the
 * fragment's field. The key string must be the same in both places.
 */
package com.cysatix.cysatix2.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;

public final class ChangeColorFragmentBuilder {
  final Bundle mArguments;

  public ChangeColorFragmentBuilder() {
    mArguments = new Bundle();
    mArguments.putInt("colorIndex", -1);

  }

  public ChangeColorFragmentBuilder colorIndex(int colorIndex) {
    mArguments.putInt("colorIndex", colorIndex);
    return this;
  }

  @NonNull
  public ChangeColorFragment build() {
    ChangeColorFragment fragment = new ChangeColorFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  public static final void injectArguments(@NonNull ChangeColorFragment fragment) {
    Bundle args = fragment.getArguments();
    // Fails loudly if the fragment was created without this builder, and so has no Bundle at all.
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
    }
    if (!args.containsKey("colorIndex")) {
      throw new IllegalStateException("required argument colorIndex is not set");
    }
    fragment.colorIndex = args.getInt("colorIndex");
  }
}
