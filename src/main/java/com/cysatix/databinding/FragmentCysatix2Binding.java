/*
 * Binds a screen with a blur seekbar, a lines switch, a recycler and a range seekbar whose min and
 * max labels follow a nullable Range variable. Callers set the Range through setRange, or through
 * setVariable with id 1. That marks a dirty bit and schedules a rebind, and executeBindings later
 * pushes the range into the seekbar through CustomBindingAdapters and writes the two labels. The
 * other views are only exposed as fields for the fragment to drive itself.
 */
package com.cysatix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.crystal.crystalrangeseekbar.widgets.CrystalSeekbar;
import com.cysatix.cysatix2.CustomBindingAdapters;
import com.cysatix.cysatix2.viewmodel.Range;

import style.popart.R;

public class FragmentCysatix2Binding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final CrystalSeekbar blurSeekbar;
    @NonNull
    public final TextView blurValue;
    @NonNull
    public final Switch linesSwitch;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final CrystalRangeSeekbar rangeSeekbar;
    @NonNull
    public final TextView minValue;
    @NonNull
    public final TextView maxValue;
    @NonNull
    public final TextView switchTitle;
    // variables
    @Nullable
    private Range range;
    /**
     * Bit 0x1 means the range changed and 0x2 means invalidateAll; executeBindings adds the bits
     * 0x4 to 0x20 to its local copy only.
     */
    private long dirtyFlags = -1;

    public FragmentCysatix2Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.blurSeekbar = (CrystalSeekbar)bindings[4];
        this.blurValue = (TextView)bindings[5];
        this.linesSwitch = (Switch)bindings[8];
        (this.rootLayout = (LinearLayout)bindings[0]).setTag(null);
        // The next three views (slots 1 to 3) carry bound values and are absent from the id table,
        // so they are found by tag, and each tag is cleared once mapped.
        this.recycler = (RecyclerView)bindings[6];
        (this.rangeSeekbar = (CrystalRangeSeekbar)bindings[2]).setTag(null);
        (this.minValue = (TextView)bindings[1]).setTag(null);
        (this.maxValue = (TextView)bindings[3]).setTag(null);
        this.switchTitle = (TextView)bindings[7];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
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
        // Id 1 is the range variable, the same id setRange passes to notifyPropertyChanged; any
        // other id is rejected with false.
        if (1 == variableId) {
            this.setRange((Range)variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public final void setRange(@Nullable Range range) {
        this.range = range;
        synchronized (this) {
            this.dirtyFlags |= 0x1;
        }
        // Informs listeners of property 1, then requestRebind schedules executeBindings to apply
        // the stored range.
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copies and resets the flags under the lock, so a change arriving during the pass sets a
        // fresh bit and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String stringValueOfRangeMax = null;
        String stringValueOfRangeMin = null;
        // Read once so the whole pass uses one Range even if setRange runs meanwhile.
        final Range range = this.range;
        int rangeNull = 0;
        // When the range or everything is dirty, a null range selects 0x20 and 0x8, and a non-null
        // one selects 0x4 and 0x10, which build the max and min strings below.
        if ((dirtyFlags & 0x3L) != 0L) {
            rangeNull = ((range == null ? 1 : 0) | ((range == null) ? 1 : 0));
            if ((dirtyFlags & 0x3L) != 0x0L) {
                if (rangeNull != 0) {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x8L;
                }
                else {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x4L;
                }
            }
        }
        if ((dirtyFlags & 0x4L) != 0x0L) {
            stringValueOfRangeMax = String.valueOf(range != null ? range.max : null);
        }
        if ((dirtyFlags & 0x10L) != 0x0L) {
            stringValueOfRangeMin = String.valueOf(range != null ? range.min : null);
        }
        String stringValueOfMin = null;
        String stringValueOfMax = null;
        if ((dirtyFlags & 0x3L) != 0x0L) {
            // Example: a null range shows min 0 and max 255, while a range with min 10 and max 200
            // shows 10 and 200 through String.valueOf.
            stringValueOfMax = (rangeNull != 0) ? "255" : stringValueOfRangeMax;
            stringValueOfMin = (rangeNull != 0) ? "0" : stringValueOfRangeMin;
        }
        if ((dirtyFlags & 0x3L) != 0x0L) {
            // The adapter receives the range even when it is null, and the labels are written in
            // the same step, so they stay in line with the seekbar.
            CustomBindingAdapters.setRange(this.rangeSeekbar, range);
            TextViewBindingAdapter.setText(this.minValue, stringValueOfMin);
            TextViewBindingAdapter.setText(this.maxValue, stringValueOfMax);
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
        // Slots 4 to 8 come from these ids; slots 1 to 3 are bound by tag instead.
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.blur, 4);
        FragmentCysatix2Binding.sViewsWithIds.put(R.id.blurValue, 5);
        FragmentCysatix2Binding.sViewsWithIds.put(R.id.recycler, 6);
        FragmentCysatix2Binding.sViewsWithIds.put(R.id.switchTitle, 7);
        FragmentCysatix2Binding.sViewsWithIds.put(R.id.lines, 8);
    }
}
