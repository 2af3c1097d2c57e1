/*
 * Binds a root RelativeLayout holding a recycler and a banner frame, found by id and exposed as
 * fields for the fragment to fill. The constructor maps three slots once and invalidates; there
 * are no variables or observed fields, so executeBindings only clears the dirty flag.
 */
package com.cysatix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import style.popart.R;

public class FragmentFilterCaregoriesBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final FrameLayout bannerRoot;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final RecyclerView recycler;
    private long dirtyFlags = -1;

    public FragmentFilterCaregoriesBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // No observed local fields, so onFieldChange always returns false.
        super(bindingComponent, root, 0);
        // Builds a three-slot array with the root in slot 0 and the rest found by id.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.bannerRoot = (FrameLayout)bindings[2];
        (this.rootLayout = (RelativeLayout)bindings[0]).setTag(null);
        this.recycler = (RecyclerView)bindings[1];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 1 marks the pending first pass; executeBindings resets it to 0, after which
            // hasPendingBindings reports false.
            this.dirtyFlags = 1;
        }
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default: {
                return false;
            }
        }
    }

    static {
        // Slot 1 is the recycler and slot 2 the banner frame; there are no includes.
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.recycler, 1);
        FragmentFilterCaregoriesBinding.sViewsWithIds.put(R.id.bannerRoot, 2);
    }
}
