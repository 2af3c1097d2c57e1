/*
 * Holds the views of a style screen with a histogram area, a recycler and an included
 * option-buttons layout. It also displays an optional Range on a range seekbar and its min and max
 * labels. Changes flow in through setRange or the child binding's change callback, which set bits
 * in mDirtyFlags and request a rebind. executeBindings then reads and clears those bits, updates
 * the range views if a range or full-rebind bit is present, and always executes the child.
 * Invalidation, pending checks and the lifecycle owner are passed on to the child as well.
 */
package com.cysatix.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.cysatix.cysatix2.CustomBindingAdapters;

/**
 * Binds the cysatix style layout: the histogram area, the recycler and the included option buttons.
 * It pushes the optional Range into the range seekbar and its min and max labels.
 */
public class FragmentCysatixStyleBinding extends ViewDataBinding {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    
    static {
        // Seven binding slots: the option_buttons include under the root goes to slot 4, the two
        // ids below take slots 5 and 6, and slots 0 to 3 have no id entry.
        INCLUDES = new ViewDataBinding.IncludedLayouts(7);
        INCLUDES.setIncludes(0, 
            new String[] {"option_buttons"},
            new int[] {4},
            new int[] {style.popart.R.layout.option_buttons});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(style.popart.R.id.rlHistogram, 5);
        sViewsWithIds.put(style.popart.R.id.recycler, 6);
    }
    
    @Nullable
    public final OptionButtonsBinding optionButtons;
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
    @Nullable
    private com.cysatix.cysatix2.viewmodel.Range range;
    /**
     * Bit 0x1 comes from onChangeOptionButtons, 0x2 from setRange and 0x4 from invalidateAll. The
     * -1L start value is replaced by the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final RelativeLayout rootLayout;
    
    public FragmentCysatixStyleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observed local field, the only one onFieldChange handles.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, INCLUDES, sViewsWithIds);
        this.optionButtons = (OptionButtonsBinding) bindings[4];
        // Ties the included binding to this one so it runs through executeBindingsOn at the end of
        // each bind.
        setContainedBinding(this.optionButtons);
        this.rootLayout = (RelativeLayout) bindings[0];
        // The root, seekbar and both labels were found by mapBindings without an id entry, and
        // their tags are cleared here.
        this.rootLayout.setTag(null);
        this.recycler = (RecyclerView) bindings[6];
        this.rlHistogram = (RelativeLayout) bindings[5];
        this.rangeSeekbar = (CrystalRangeSeekbar) bindings[2];
        this.rangeSeekbar.setTag(null);
        this.minValue = (TextView) bindings[1];
        this.minValue.setTag(null);
        this.maxValue = (TextView) bindings[3];
        this.maxValue.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The assignment discards any earlier bits and leaves only 0x4, which still
                // matches the 0x6 mask. The child is invalidated next because its flags are
                // separate.
                mDirtyFlags = 0x4L;
        }
        optionButtons.invalidateAll();
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        // Pending if either this binding or the included one still has something to bind.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (optionButtons.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Changes on local fields other than 0 are rejected.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeOptionButtons(fieldId);
    }
    private boolean onChangeOptionButtons(int fieldId) {
        // Field id 0 sets 0x1 and returns true to trigger a rebind. That bit is outside 0x6, so
        // only the child is refreshed, not the range views.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 1 must hold a Range or null, because a different type fails the cast. Any
        // other id leaves state unchanged and returns false.
        if (1 == variableId) {
            setRange((com.cysatix.cysatix2.viewmodel.Range) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    
    public final void setRange(@Nullable com.cysatix.cysatix2.viewmodel.Range range) {
        // Stores first, then flags 0x2 under the lock, then notifies property 1 and schedules the
        // bind.
        this.range = range;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        optionButtons.setLifecycleOwner(lifecycleOwner);
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing together under the lock means bits raised while the views update
            // are kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final com.cysatix.cysatix2.viewmodel.Range range = this.range;
        final boolean rangeNull = (range== null);
        // 0x2: range changed, 0x4: full rebind requested
        final java.lang.String rangeMaxString = ((dirtyFlags & 0x6L) != 0 && !rangeNull) ? String.valueOf(range.max) : null;
        final java.lang.String rangeMinString = ((dirtyFlags & 0x6L) != 0 && !rangeNull) ? String.valueOf(range.min) : null;
        if ((dirtyFlags & 0x6L) != 0) {
            CustomBindingAdapters.setRange(this.rangeSeekbar, range);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // With no range the labels fall back to "0" and "255".
            TextViewBindingAdapter.setText(this.minValue, rangeNull ? "0" : rangeMinString);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.maxValue, rangeNull ? "255" : rangeMaxString);
        }
        // The child is executed unconditionally after the range views.
        executeBindingsOn(optionButtons);
    }
}
