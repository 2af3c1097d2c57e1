/*
 * Holds direct references to the buttons and the split-lock frame of a button bar whose root is a
 * LinearLayout. There is no data variable, so nothing is ever pushed onto the views. The
 * constructor locates the children through ids listed in the static map, and callers use the
 * public fields directly. The dirty-flag methods still satisfy the rebind cycle: invalidateAll
 * sets bit 1 and executeBindings simply clears it.
 */
package com.cysatix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageButton;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import style.popart.R;

public class OptionButtonsBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps each child view id to its slot in the bindings array. The order here fixes which index
     * each field reads below.
     */
    @Nullable
    private static final SparseIntArray sparseIds = new SparseIntArray();

    @NonNull
    public final AppCompatImageButton addButton;
    @NonNull
    public final AppCompatImageButton linesButton;
    @NonNull
    private final LinearLayout container;
    @NonNull
    public final AppCompatImageButton splitButton;
    @NonNull
    public final FrameLayout splitLockLayout;
    @NonNull
    public final AppCompatImageButton textButton;
    @NonNull
    public final AppCompatImageButton tuneButton;

    private long dirtyFlags = -1L;

    static {
        sparseIds.put(R.id.lines, 1);
        sparseIds.put(R.id.split, 2);
        sparseIds.put(R.id.splitLock, 3);
        sparseIds.put(R.id.tune, 4);
        sparseIds.put(R.id.text, 5);
        sparseIds.put(R.id.add, 6);
    }

    public OptionButtonsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);

        // Seven slots cover the root at 0 plus the six id-mapped children at 1 to 6.
        Object[] bindings = mapBindings(bindingComponent, root, 7, includedLayouts, sparseIds);

        this.addButton = (AppCompatImageButton) bindings[6];
        this.linesButton = (AppCompatImageButton) bindings[1];
        this.container = (LinearLayout) bindings[0];
        // Only the root carries a binding tag to clear. The children were found by id.
        this.container.setTag(null);
        this.splitButton = (AppCompatImageButton) bindings[2];
        this.splitLockLayout = (FrameLayout) bindings[3];
        this.textButton = (AppCompatImageButton) bindings[5];
        this.tuneButton = (AppCompatImageButton) bindings[4];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // With no variables there is only one flag bit to mark.
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Returns true for every id without storing anything, so setting any variable on this
        // binding has no effect.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is no view to update. Clearing the flag is all that makes hasPendingBindings
            // report false afterwards.
            this.dirtyFlags = 0L;
        }
    }
}
