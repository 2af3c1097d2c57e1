package com.cysatix.cysatix2.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Holds an item view together with the DataView that made it and binds it.
 */
public class BindingHolder extends RecyclerView.ViewHolder {
    final DataView dataView;

    BindingHolder(DataView dataView, ViewGroup parent) {
        super(dataView.createView(parent));
        this.dataView = dataView;
    }
}
