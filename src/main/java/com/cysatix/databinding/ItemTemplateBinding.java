/*
 * Binds one FilterItem to a row that has a label, an icon and an overlay image inside a
 * LinearLayout root. setVariable stores the item, sets bit 1 in dirtyFlags and asks for a rebind.
 * invalidateAll replaces the flags with bit 2. executeBindings later takes and clears the flags
 * under the instance lock, then copies the item's values onto the views. Either bit refreshes
 * text, icon, overlay and selection, but only bit 2 reapplies capitalisation.
 */
package com.cysatix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysatix.cysatix2.CustomBindingAdapters;
import com.cysatix.cysatix2.viewmodel.FilterItem;

public class ItemTemplateBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray sparseIds = null;

    @NonNull
    public final TextView text;
    @NonNull
    public final ImageView image;
    @NonNull
    public final ImageView overlay;
    @NonNull
    private final LinearLayout container;

    @Nullable
    private FilterItem filterItem;

    private long dirtyFlags = -1L;

    public ItemTemplateBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);

        // Slot 0 is the root LinearLayout and slots 1 to 3 are the child views, so the count of 4
        // is the highest slot plus one.
        Object[] bindings = mapBindings(bindingComponent, root, 4, includedLayouts, sparseIds);

        this.text = (TextView) bindings[3];
        this.text.setTag(null);

        this.image = (ImageView) bindings[1];
        this.image.setTag(null);

        this.overlay = (ImageView) bindings[2];
        this.overlay.setTag(null);

        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);

        this.setRootTag(root);
        // Makes the first executeBindings run both the value branch and the capitalisation branch.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is an assignment, not an OR, so a pending bit 1 is dropped. That does no harm
            // because 2 also passes the dirty & 3 test.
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
        // Only variable id 2 is accepted. Any other id returns false and leaves the flags alone,
        // and a value of the wrong type throws ClassCastException at the cast.
        if (2 == variableId) {
            this.filterItem = (FilterItem) value;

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
        Uri icon = null;
        long dirty;
        boolean selectedBool = false;
        boolean editBool = false;

        // Copying and clearing in one locked step means a setVariable on another thread after this
        // point marks the flags again and gets its own rebind.
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        FilterItem filterItem = this.filterItem;

        if ((dirty & 3L) != 0L) {
            if (filterItem != null) {
                editBool = filterItem.locked;
                icon = filterItem.uri;
                txt = filterItem.name;
                selectedBool = filterItem.selected;
            }

            if ((dirty & 3L) != 0L) {
                if (editBool) {
                    dirty |= 8L;
                } else {
                    dirty |= 4L;
                }
            }
        }

        // A null item leaves editBool false, so the overlay becomes GONE (8). A locked item gives
        // VISIBLE (0).
        int visControl = editBool ? 0 : 8;

        if ((dirty & 3L) != 0L) {
            TextViewBindingAdapter.setText(this.text, txt);
            CustomBindingAdapters.loadIconUri(this.image, icon);
            this.overlay.setVisibility(visControl);
            CustomBindingAdapters.setSelectedState(this.container, selectedBool);
        }

        // Runs only after invalidateAll. setVariable alone gives dirty = 1, and 1 & 2 is 0, so
        // that text is not recapitalised.
        if ((dirty & 2L) != 0L) {
            CustomBindingAdapters.capitalizeWords(this.text);
        }
    }
}
