package com.cysatix.cysatix2.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;

/**
 * Creates MaskFragment with its required category argument.
 */
public final class MaskFragmentBuilder {
    private final Bundle mArguments = new Bundle();

    public MaskFragmentBuilder(@NonNull String category) {
        mArguments.putString("category", category);
    }

    @NonNull
    public final MaskFragment build() {
        MaskFragment fragment = new MaskFragment();
        fragment.setArguments(mArguments);
        return fragment;
    }

    /**
     * Copies the argument into category. A missing bundle or key throws IllegalStateException
     * instead of leaving category unset.
     */
    public static final void injectArguments(@NonNull MaskFragment fragment) {
        Bundle args = fragment.getArguments();
        if(args == null) {
            throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
        } else {
            if(!args.containsKey("category")) {
                throw new IllegalStateException("required argument category is not set");
            } else {
                fragment.category = args.getString("category");
            }
        }
    }
}
