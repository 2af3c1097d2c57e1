/*
 * Binds a color picker screen: a root RelativeLayout holding a ColorPickerView and one plain View,
 * found by id and exposed as fields. The constructor maps three slots once and invalidates; with
 * no variables or observed fields, executeBindings only clears the single dirty bit.
 */
package com.cysatix.databinding;

import afzkl.development.colorpickerview.view.ColorPickerView;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import style.popart.R;

public class FragmentChangeColorBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ColorPickerView colorPickerView;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final View view;
    private long dirtyFlags = -1;

    public FragmentChangeColorBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots: 0 is the root, and 1 and 2 come from the id table, since no layouts are
        // included.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.colorPickerView = (ColorPickerView)bindings[1];
        (this.rootLayout = (RelativeLayout)bindings[0]).setTag(null);
        this.view = (View)bindings[2];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 means a pass is pending; hasPendingBindings reports true until executeBindings
            // resets the flag to 0.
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
        // Without includes, only these view ids feed the non-root slots.
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.colorPickerView, 1);
        FragmentChangeColorBinding.sViewsWithIds.put(R.id.view, 2);
    }
}
