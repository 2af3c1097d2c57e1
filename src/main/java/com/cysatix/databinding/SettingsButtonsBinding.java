/*
 * Exposes the cancel and done buttons of a FrameLayout bar so callers can attach behaviour to
 * them. Both buttons are found by the ids in the static map. There are no data variables, so
 * executeBindings only clears the single dirty bit that invalidateAll sets.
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

import style.popart.R;

public class SettingsButtonsBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray sparseIds = new SparseIntArray();

    @NonNull
    public final AppCompatImageButton cancelButton;
    @NonNull
    public final AppCompatImageButton doneButton;
    @NonNull
    private final FrameLayout container;

    private long dirtyFlags = -1L;

    static {
        sparseIds.put(R.id.cancel, 1);
        sparseIds.put(R.id.done, 2);
    }

    public SettingsButtonsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);

        // Three slots hold the root frame at 0, cancel at 1 and done at 2.
        Object[] bindings = mapBindings(bindingComponent, root, 3, includedLayouts, sparseIds);

        this.cancelButton = (AppCompatImageButton) bindings[1];
        this.doneButton = (AppCompatImageButton) bindings[2];
        this.container = (FrameLayout) bindings[0];
        // Only the root has a binding tag. The buttons were located by id.
        this.container.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // Every id reports success, but no value is kept.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole binding pass here, since no expressions exist.
            this.dirtyFlags = 0L;
        }
    }
}
