package com.cysatix.cysatix2.adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * The view of one list item: made once per holder, then bound to each view model it shows.
 */
public interface DataView<ViewModel> {
    View createView(ViewGroup parent);

    void bindItem(int position, ViewModel item);
}
