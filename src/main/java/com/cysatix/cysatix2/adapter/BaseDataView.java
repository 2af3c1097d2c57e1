package com.cysatix.cysatix2.adapter;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows an item through the binding of a layout whose variable 2 (viewModel) takes the view model.
 */
public class BaseDataView<ViewModel> implements DataView<ViewModel> {
    @LayoutRes
    private final int layoutId;
    /**
     * Null until createView.
     */
    protected ViewDataBinding binding;

    public BaseDataView(@LayoutRes int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public View createView(ViewGroup parent) {
        binding = DataBindingUtil.bind(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        return binding.getRoot();
    }

    /**
     * Binds at once rather than on the next frame, so a recycled view never shows its old item.
     */
    @Override
    public void bindItem(int position, ViewModel item) {
        binding.setVariable(2 /* BR.viewModel */, item);
        binding.executePendingBindings();
    }
}
