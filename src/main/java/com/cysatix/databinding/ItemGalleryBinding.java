/*
 * Keeps a gallery cell, a SquaredImageView inside a selectable frame, in step with one
 * GalleryItemViewModel. setVariable stores the model and sets bit 1, and invalidateAll sets bit 2.
 * Both then ask for a rebind, and executeBindings loads the model's uri into the image and applies
 * its selected state to the frame. With no model, a null uri and an unselected state are applied.
 */
package com.cysatix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.cysatix.cysatix2.CustomBindingAdapters;
import com.cysatix.cysatix2.viewmodel.GalleryItemViewModel;
import com.cysatix.widgets.SquaredImageView;

/**
 * Binds one GalleryItemViewModel: the image, and the selected state of the frame around it.
 */
public class ItemGalleryBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray sparseIds = null;

    @NonNull
    public final SquaredImageView image;
    @NonNull
    private final FrameLayout container;

    @Nullable
    private GalleryItemViewModel galleryItem;

    /**
     * Bit 1 marks a new model and bit 2 a full refresh; the constructor overwrites the initial -1
     * with 2.
     */
    private long dirtyFlags = -1L;

    public ItemGalleryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);

        // Two slots: 0 the frame, 1 the image.
        Object[] bindings = mapBindings(bindingComponent, root, 2, includedLayouts, sparseIds);

        // Slot 1 must be a SquaredImageView or the cast throws ClassCastException.
        this.image = (SquaredImageView) bindings[1];
        this.image.setTag(null);

        // The root frame in slot 0 carries the cell's selected state.
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);

        this.setRootTag(root);
        // Leaves a full refresh pending, so a reused or new cell is redrawn before it shows.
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
            // Stays true until executeBindings takes and clears the flags.
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Variable id 2 is the only one accepted; other ids return false.
        if (2 == variableId) {
            this.galleryItem = (GalleryItemViewModel) value;

            synchronized (this) {
                // OR keeps a pending full-refresh bit, so setting a model never cancels an
                // invalidateAll.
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
        // The constructor passed 0 observed fields to super, so there are no field changes to
        // handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        Uri icon = null;
        boolean selectedBool = false;
        long dirty;

        synchronized (this) {
            dirty = this.dirtyFlags;
            // Reset under the lock, so a setVariable made while the views are updated raises new
            // bits and a new pass.
            this.dirtyFlags = 0L;
        }

        GalleryItemViewModel galleryItem = this.galleryItem;

        // With dirty 1 or 2 and a model set, the uri and selected flag come from the model; with
        // null they stay null and false.
        if ((dirty & 3L) != 0L && galleryItem != null) {
            icon = galleryItem.uri;
            selectedBool = galleryItem.selected;
        }

        if ((dirty & 3L) != 0L) {
            // The image and the frame are always updated in the same pass, so a cell never shows
            // one model's picture with another's selection.
            CustomBindingAdapters.loadIconUri(this.image, icon);
            CustomBindingAdapters.setSelectedState(this.container, selectedBool);
        }
    }
}
