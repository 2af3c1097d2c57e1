/*
 * Holds the views of a template screen: a button row, a histogram area, a recycler, and an
 * optional Range shown on a range seekbar with min and max labels. It has no included layouts and
 * observes no fields, so setRange and invalidateAll are the only sources of dirty bits. Each sets
 * its bit and requests a rebind. executeBindings then snapshots and clears the bits and, if either
 * is present, pushes the range into the seekbar and both labels.
 */
package com.cysatix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.cysatix.cysatix2.CustomBindingAdapters;

public class FragmentTemplateBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // No includes. The ids below fill slots 4 to 10 of eleven, and slots 0 to 3 are the root,
        // the min label, the seekbar and the max label.
        INCLUDES = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(style.popart.R.id.buttons, 4);
        sViewsWithIds.put(style.popart.R.id.lines, 5);
        sViewsWithIds.put(style.popart.R.id.split, 6);
        sViewsWithIds.put(style.popart.R.id.splitLock, 7);
        sViewsWithIds.put(style.popart.R.id.text, 8);
        sViewsWithIds.put(style.popart.R.id.rlHistogram, 9);
        sViewsWithIds.put(style.popart.R.id.recycler, 10);
    }

    @NonNull
    public final LinearLayout buttons;
    @NonNull
    public final AppCompatImageButton linesButton;
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final RelativeLayout rlHistogram;
    @NonNull
    public final CrystalRangeSeekbar rangeSeekbar;
    @NonNull
    public final TextView minValue;
    @NonNull
    public final TextView maxValue;
    @NonNull
    public final AppCompatImageButton splitButton;
    @NonNull
    public final FrameLayout splitLockLayout;
    @NonNull
    public final AppCompatImageButton textButton;
    /**
     * The field is public, but only setRange raises the 0x1 bit that makes executeBindings display
     * the value.
     */
    @Nullable
    public com.cysatix.cysatix2.viewmodel.Range range;
    /**
     * Starts as -1L until invalidateAll in the constructor sets it to 0x2.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final RelativeLayout rootLayout;

    public FragmentTemplateBinding(@NonNull DataBindingComponent bindingComponent,
                                   @NonNull View root) {
        // No observed local fields, which matches onFieldChange always returning false.
        super(bindingComponent, root, 0);
        final Object[] bindings =
                mapBindings(bindingComponent, root, 11, INCLUDES, sViewsWithIds);
        // The button fields come from the buttons, lines, split, splitLock and text ids.
        this.buttons = (LinearLayout) bindings[4];
        this.linesButton = (AppCompatImageButton) bindings[5];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recycler = (RecyclerView) bindings[10];
        this.rlHistogram = (RelativeLayout) bindings[9];
        this.rangeSeekbar = (CrystalRangeSeekbar) bindings[2];
        this.rangeSeekbar.setTag(null);
        this.minValue = (TextView) bindings[1];
        this.minValue.setTag(null);
        this.maxValue = (TextView) bindings[3];
        this.maxValue.setTag(null);
        this.splitButton = (AppCompatImageButton) bindings[6];
        this.splitLockLayout = (FrameLayout) bindings[7];
        this.textButton = (AppCompatImageButton) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replacing the flags with 0x2 drops a pending 0x1, but 0x2 also passes the 0x3 mask,
            // so the range views are still refreshed.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending means only that some bit is set, because there is no child binding to ask.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 1 is handled, and a non-Range value for it throws ClassCastException.
        // Other ids return false.
        if (1 == variableId) {
            setRange((com.cysatix.cysatix2.viewmodel.Range) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public final void setRange(@Nullable com.cysatix.cysatix2.viewmodel.Range range) {
        // The range is stored before 0x1 is set, so the scheduled pass sees it. Property 1 is then
        // announced to listeners.
        this.range = range;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and zeroing under one lock keeps a concurrent setRange's bit for a later
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final com.cysatix.cysatix2.viewmodel.Range range = this.range;
        final boolean rangeNull = (range == null);
        // 0x1: range changed, 0x2: full rebind requested
        final java.lang.String rangeMaxString = (dirtyFlags & 0x3L) != 0 && !rangeNull
                ? String.valueOf(range.max) : null;
        final java.lang.String rangeMinString = (dirtyFlags & 0x3L) != 0 && !rangeNull
                ? String.valueOf(range.min) : null;

        if ((dirtyFlags & 0x3L) != 0) {
            CustomBindingAdapters.setRange(this.rangeSeekbar, range);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // A null range shows "0" and "255" on the labels and is passed as null to the seekbar
            // adapter.
            TextViewBindingAdapter.setText(this.minValue, rangeNull ? "0" : rangeMinString);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.maxValue, rangeNull ? "255" : rangeMaxString);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so every change notice is declined.
        return false;
    }
}
