/*
 * Keeps a colour swatch and its frame in step with one ColorItem. setVariable or invalidateAll
 * sets a flag bit and asks for a rebind. executeBindings then swaps the flags out under the lock
 * and pushes the width, the background colour and the selected state. With no item, the swatch
 * gets width 0, colour 0 and an unselected frame.
 */
package com.cysatix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.cysatix.cysatix2.CustomBindingAdapters;
import com.cysatix.cysatix2.viewmodel.ColorItem;

/**
 * Binds one ColorItem to a swatch: its width and colour, and the selected state of the frame
 * around it.
 */
public class ItemColorBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray sparseIds = null;

    @NonNull
    public final View swatch;
    @NonNull
    private final FrameLayout container;

    @Nullable
    private ColorItem colorItem;

    /**
     * Bit 1 marks a new item and bit 2 a full refresh. The initial -1 is replaced by 2 in the
     * constructor.
     */
    private long dirtyFlags = -1L;

    public ItemColorBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);

        // Two slots: 0 the frame, 1 the swatch.
        Object[] bindings = mapBindings(bindingComponent, root, 2, includedLayouts, sparseIds);

        // The cast needs slot 1 to be a View. The tag clearing that follows removes the marker
        // that mapBindings matched.
        this.swatch = (View) bindings[1];
        this.swatch.setTag(null);

        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);

        this.setRootTag(root);
        // Schedules the first pass rather than running it, so a rebind is already pending when the
        // constructor returns.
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
            // Stays true until executeBindings has taken and zeroed the flags.
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Id 2 is the only variable this binding accepts; other ids are left to the caller by
        // returning false.
        if (2 == variableId) {
            this.colorItem = (ColorItem) value;

            synchronized (this) {
                // OR keeps any bit 2 that invalidateAll already set, so a full refresh that is
                // still pending is not lost.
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
        // No observed fields were registered, since the constructor passed 0 to super, so no
        // change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        int width = 0;
        int color = 0;
        boolean selectedBool = false;
        long dirty;

        synchronized (this) {
            dirty = this.dirtyFlags;
            // Taking and zeroing the flags together means an update that lands mid-pass raises new
            // bits and triggers another pass.
            this.dirtyFlags = 0L;
        }

        ColorItem colorItem = this.colorItem;

        // The item is read into locals once, so all three views get values from the same snapshot.
        if ((dirty & 3L) != 0L && colorItem != null) {
            width = colorItem.width;
            color = colorItem.color;
            selectedBool = colorItem.selected;
        }

        if ((dirty & 3L) != 0L) {
            CustomBindingAdapters.setViewWidth(this.swatch, width);
            // With no item the colour stays 0, which is fully transparent, so the swatch shows no
            // fill.
            this.swatch.setBackgroundColor(color);
            CustomBindingAdapters.setSelectedState(this.container, selectedBool);
        }
    }
}
