/*
 * Binds a gallery screen whose root RelativeLayout holds a coordinator with an app bar, a crop
 * view, a snapshot image, a recycler and a permissions frame, all exposed as typed fields. The
 * constructor maps seven slots from the view tree once using only the id table, clears the root's
 * tag, stores itself on the root and invalidates. No variables or observed fields exist, so the
 * dirty flag only records whether the first pass has run.
 */
package com.cysatix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.theartofdev.edmodo.cropper.CropImageView;

import style.popart.R;

public class FragmentGalleryBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final AppBarLayout appbar;
    @NonNull
    public final CoordinatorLayout coordinator;
    @NonNull
    public final CropImageView cropImageView;
    @NonNull
    public final FrameLayout galleryPermissions;
    @NonNull
    public final ImageView snapImage;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final RecyclerView recycler;
    private long dirtyFlags = -1;

    public FragmentGalleryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root and slots 1 to 6 come from the id table; the casts below fix each
        // slot's expected view type.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.appbar = (AppBarLayout)bindings[2];
        this.coordinator = (CoordinatorLayout)bindings[1];
        this.cropImageView = (CropImageView)bindings[3];
        this.galleryPermissions = (FrameLayout)bindings[6];
        this.snapImage = (ImageView)bindings[4];
        (this.rootLayout = (RelativeLayout)bindings[0]).setTag(null);
        this.recycler = (RecyclerView)bindings[5];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        // Replaces any value with 1 so a pass is pending; requestRebind schedules it.
        synchronized (this) {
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
        // Nothing is bound to these views, so a pass only resets the flag.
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
        // The crop view maps from R.id.cropImageView1 and the snapshot image from R.id.ivSnap, so
        // the field names differ from the ids.
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.coordinator, 1);
        FragmentGalleryBinding.sViewsWithIds.put(R.id.appbar, 2);
        FragmentGalleryBinding.sViewsWithIds.put(R.id.cropImageView1, 3);
        FragmentGalleryBinding.sViewsWithIds.put(R.id.ivSnap, 4);
        FragmentGalleryBinding.sViewsWithIds.put(R.id.recycler, 5);
        FragmentGalleryBinding.sViewsWithIds.put(R.id.gallery_permissions, 6);
    }
}
