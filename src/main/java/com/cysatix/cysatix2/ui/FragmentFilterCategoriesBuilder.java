/*
 * Creates FragmentFilterCategories with a Bundle holding the optional justTextures flag.
 * injectArguments later copies that flag back into the fragment's field and leaves it false when
 * the flag was never set.
 */
package com.cysatix.cysatix2.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;

public final class FragmentFilterCategoriesBuilder {
	final Bundle mArguments = new Bundle();

	public FragmentFilterCategoriesBuilder justTextures(boolean justTextures) {
		mArguments.putBoolean("justTextures", justTextures);
		return this;
	}

	@NonNull
	public FragmentFilterCategories build() {
		FragmentFilterCategories fragment = new FragmentFilterCategories();
		fragment.setArguments(mArguments);
		return fragment;
	}

	public static final void injectArguments(@NonNull FragmentFilterCategories fragment) {
		Bundle args = fragment.getArguments();
		if (args != null && args.containsKey("justTextures")) {
			fragment.justTextures = args.getBoolean("justTextures");
		}
	}
}
