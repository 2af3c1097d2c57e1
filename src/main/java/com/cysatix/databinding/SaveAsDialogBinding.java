/*
 * Holds references to the medium-size option, the full-size frame with its text and the lock icon
 * of a dialog whose root is a LinearLayout. No variable exists, so the binding never writes to
 * these views and callers work with the public fields. Children are found by the ids in the static
 * map. The dirty-flag methods only move a single bit through the rebind cycle.
 */
package com.cysatix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import style.popart.R;

public class SaveAsDialogBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray sparseIds = new SparseIntArray();

    @NonNull
    public final FrameLayout fullSizeLayout;
    @NonNull
    public final TextView fullSizeText;
    @NonNull
    public final ImageView lockIcon;
    @NonNull
    private final LinearLayout container;
    @NonNull
    public final TextView mediumText;

    private long dirtyFlags = -1L;

    static {
        // These entries decide the array index each field reads in the constructor. Changing a
        // slot here means changing the matching cast below.
        sparseIds.put(R.id.medium, 1);
        sparseIds.put(R.id.full_size, 2);
        sparseIds.put(R.id.full_size_text, 3);
        sparseIds.put(R.id.lock, 4);
    }

    public SaveAsDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);

        // Five slots hold the root at 0 and the four mapped views at 1 to 4.
        Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, sparseIds);

        this.fullSizeLayout = (FrameLayout) bindings[2];
        this.fullSizeText = (TextView) bindings[3];
        this.lockIcon = (ImageView) bindings[4];
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.mediumText = (TextView) bindings[1];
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
        // Accepts every id and ignores the value, because the layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so executeBindings only resets the pending flag.
            this.dirtyFlags = 0L;
        }
    }
}
