/*
 * Binds one TypefaceItem to a single TextView that is also the layout root. setVariable stores the
 * item, sets bit 1 and requests a rebind. invalidateAll sets the flags to exactly 2, and the
 * constructor calls it. executeBindings snapshots and clears the flags, then applies the item's
 * name, selection state and typeface to that one view.
 */
package com.cysatix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.cysatix.cysatix2.CustomBindingAdapters;
import com.cysatix.cysatix2.viewmodel.TypefaceItem;

public class ItemTextBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray sparseIds = null;

    @NonNull
    private final TextView text;

    @Nullable
    private TypefaceItem typefaceItem;

    private long dirtyFlags = -1L;


    public ItemTextBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);

        // One slot is enough because the root TextView is the only view, at index 0.
        Object[] bindings = mapBindings(bindingComponent, root, 1, includedLayouts, sparseIds);

        this.text = (TextView) bindings[0];
        this.text.setTag(null);

        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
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
        // Variable id 2 is the only one handled. Other ids return false.
        if (2 == variableId) {
            this.typefaceItem = (TypefaceItem) value;

            synchronized (this) {
                this.dirtyFlags |= 1L;
            }

            this.notifyPropertyChanged(2);
            super.requestRebind();
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        String txt = null;
        boolean selectedBool = false;
        Typeface typeface = null;
        long dirty;

        // Taking and zeroing the flags under the lock keeps a concurrent setVariable from being
        // lost.
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        TypefaceItem fontItem = this.typefaceItem;

        // When the item is null the text is cleared, the view is marked unselected and setTypeface
        // receives null.
        if ((dirty & 3L) != 0L && fontItem != null) {
            typeface = fontItem.typeface;
            selectedBool = fontItem.selected;
            txt = fontItem.name;
        }

        // There is no capitalisation step here, so bit 2 from invalidateAll only causes the same
        // refresh as bit 1.
        if ((dirty & 3L) != 0L) {
            TextViewBindingAdapter.setText(this.text, txt);
            // Selection state goes onto the TextView itself, since there is no separate container
            // view.
            CustomBindingAdapters.setSelectedState(this.text, selectedBool);
            CustomBindingAdapters.setTypeface(this.text, typeface);
        }
    }
}
