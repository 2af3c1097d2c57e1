/*
 * Builds a MaskSettingsFragment whose folder and showColors travel in its arguments Bundle, and
 * copies them back into the fragment's fields. injectArguments throws IllegalStateException if the
 * bundle or either key is missing.
 */
package com.cysatix.cysatix2.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;

public final class MaskSettingsFragmentBuilder {
  final Bundle mArguments = new Bundle();

  public MaskSettingsFragmentBuilder(@NonNull String folder, boolean showColors) {
    mArguments.putString("folder", folder);
    mArguments.putBoolean("showColors", showColors);
  }

  @NonNull
  public MaskSettingsFragment build() {
    MaskSettingsFragment fragment = new MaskSettingsFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * The keys read here must match those written by the constructor; folder is checked before
   * showColors.
   */
  public static final void injectArguments(@NonNull MaskSettingsFragment fragment) {
    Bundle args = fragment.getArguments();
    if ((args == null)) {
      throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
    }
    if ((!args.containsKey("folder"))) {
      throw new IllegalStateException("required argument folder is not set");
    }
    fragment.folder = args.getString("folder");
    if ((!args.containsKey("showColors"))) {
      throw new IllegalStateException("required argument showColors is not set");
    }
    fragment.showColors = args.getBoolean("showColors");
  }
}
