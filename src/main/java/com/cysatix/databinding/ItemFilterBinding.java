/*
 * Keeps a filter row, made of an icon, a name and a selectable container, in step with one
 * FilterItem. setVariable stores the item and sets bit 1, and invalidateAll sets bit 2. Each then
 * requests a rebind. executeBindings swaps the flags out under the lock, reads the item's uri,
 * name and selected flag into locals, and sets the text, loads the icon and marks the container.
 * With no item, null text, a null uri and an unselected state are pushed.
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

/**
 * Binds one FilterItem to a plain row: icon, name and selected state.
 */
public class ItemFilterBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray sparseIds = null;

    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView text;
    @NonNull
    private final LinearLayout container;

    @Nullable
    private FilterItem filterItem;

    /**
     * Bit 1 marks a new item and bit 2 a full refresh; the constructor replaces the initial
     * all-ones value with 2.
     */
    private long dirtyFlags = -1L;

    public ItemFilterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);

        // Three slots: 0 container, 1 image, 2 text.
        Object[] bindings = mapBindings(bindingComponent, root, 3, includedLayouts, sparseIds);

        // Slot 1 must be an ImageView and slot 2 a TextView, otherwise these casts throw
        // ClassCastException.
        this.image = (ImageView) bindings[1];
        this.image.setTag(null);

        this.text = (TextView) bindings[2];
        this.text.setTag(null);

        // Slot 0 is the root LinearLayout, which receives the selected state.
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);

        this.setRootTag(root);
        // Sets bit 2 and schedules the first pass, so a new row never keeps stale values.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 forces a full rebind, since executeBindings tests mask 3.
            this.dirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True between a setVariable or invalidateAll and the pass that clears the flags.
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Only id 2 is accepted; a false return lets the caller try the value elsewhere.
        if (2 == variableId) {
            // A wrong type throws ClassCastException here; null is stored and later binds the
            // empty values.
            this.filterItem = (FilterItem) value;

            synchronized (this) {
                this.dirtyFlags |= 1L;
            }

            // Observers of this binding hear of the change before the deferred rebind runs.
            this.notifyPropertyChanged(2);
            super.requestRebind();
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields were registered in the constructor, so there is never a change to
        // handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        String txt = null;
        Uri icon = null;
        boolean selectedBool = false;
        long dirty;

        synchronized (this) {
            dirty = this.dirtyFlags;
            // Zeroed under the lock, so a later setVariable starts a fresh set of bits.
            this.dirtyFlags = 0L;
        }

        FilterItem filterItem = this.filterItem;

        // With dirty 1 or 2 and an item present, all three values come from the item. With a null
        // item they stay null, null and false.
        if ((dirty & 3L) != 0L && filterItem != null) {
            icon = filterItem.uri;
            txt = filterItem.name;
            selectedBool = filterItem.selected;
        }

        if ((dirty & 3L) != 0L) {
            // These three views always update together, so a row never mixes one item's name with
            // another item's icon.
            TextViewBindingAdapter.setText(this.text, txt);
            CustomBindingAdapters.loadIconUri(this.image, icon);
            CustomBindingAdapters.setSelectedState(this.container, selectedBool);
        }
    }
}
