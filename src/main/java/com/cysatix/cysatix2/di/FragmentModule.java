/*
 * Carries the fragment that fragment-level factories bind their use cases to.
 */
package com.cysatix.cysatix2.di;

import com.trello.rxlifecycle2.components.support.RxFragment;

public class FragmentModule {

    RxFragment fragment;

    public FragmentModule(RxFragment fragment) {
        this.fragment = fragment;
    }
}
