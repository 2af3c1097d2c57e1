package com.cysatix.cysatix2.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.hannesdorfmann.fragmentargs.FragmentArgs;
import com.cysatix.cysatix2.di.ScreenComponent;
import com.trello.rxlifecycle2.components.support.RxFragment;

public abstract class BaseFragment extends RxFragment {
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CysatixActivity activity = ((CysatixActivity) getActivity());
        // The host must be a CysatixActivity, or this cast throws. Subclasses get their fields only
        // after this call returns.
        injectComponent(activity.screenComponent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Arg fields from the arguments. Subclasses must call super.onCreate before
        // reading them.
        FragmentArgs.inject(this);
    }

    abstract void injectComponent(ScreenComponent component);
}
