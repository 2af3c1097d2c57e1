/*
 * Binds the views of a camera screen, including the preview, flash and switch-camera buttons, a
 * capture button and a permissions frame, into typed fields for the fragment to drive. The
 * constructor maps the view tree into six slots once using the id table from the static block,
 * then marks everything dirty. No variables or observed fields exist, so the dirty flag only
 * records that a first pass is pending, and executeBindings simply clears it.
 */
package com.cysatix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.cameraview.CameraView;

import style.popart.R;

public class FragmentCameraBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final CameraView camera;
    @NonNull
    public final FrameLayout cameraPermissions;
    @NonNull
    public final ImageView flash;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final ImageView switchCamera;
    @NonNull
    public final FloatingActionButton takePicture;
    /**
     * After construction this holds only 1 (invalidated) or 0 (clean); the constructor's
     * invalidateAll overwrites the initial -1.
     */
    private long dirtyFlags = -1;

    public FragmentCameraBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed local fields, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.camera = (CameraView)bindings[1];
        this.cameraPermissions = (FrameLayout)bindings[5];
        this.flash = (ImageView)bindings[3];
        (this.rootLayout = (RelativeLayout)bindings[0]).setTag(null);
        this.switchCamera = (ImageView)bindings[2];
        this.takePicture = (FloatingActionButton)bindings[4];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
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
        // No included layouts, so slots 1 to 5 come from these ids alone and slot 0 is the root.
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.camera, 1);
        FragmentCameraBinding.sViewsWithIds.put(R.id.switchCamera, 2);
        FragmentCameraBinding.sViewsWithIds.put(R.id.flash, 3);
        FragmentCameraBinding.sViewsWithIds.put(R.id.take_picture, 4);
        FragmentCameraBinding.sViewsWithIds.put(R.id.camera_permissions, 5);
    }
}
