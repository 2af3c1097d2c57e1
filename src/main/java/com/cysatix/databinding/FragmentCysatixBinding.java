/*
 * Binds a histogram screen made of an included option-buttons layout, a recycler and a
 * CrystalRangeSeekbar whose min and max labels are driven by a nullable Range variable. setRange,
 * or setVariable with id 1, stores the range, marks it dirty and schedules a pass. executeBindings
 * then applies the range to the histogram seekbar through CustomBindingAdapters, writes the labels
 * and finally runs the included binding. The included binding's changes, invalidation and the
 * range each have their own dirty bit.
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
import com.cysatix.cysatix2.viewmodel.Range;

import style.popart.R;

public class FragmentCysatixBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    public final OptionButtonsBinding optionButtons;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final RelativeLayout histogramLayout;
    @NonNull
    public final CrystalRangeSeekbar histogram;
    @NonNull
    public final TextView minValue;
    @NonNull
    public final TextView maxValue;
    // variables
    @Nullable
    private Range range;
    /**
     * Bit 0x1 is the included binding, 0x2 the range and 0x4 invalidateAll; the bits 0x8 to 0x40
     * are only set on the local copy inside executeBindings.
     */
    private long dirtyFlags = -1;

    public FragmentCysatixBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field: index 0 is the included optionButtons binding, handled in
        // onFieldChange.
        super(bindingComponent, root, 1);
        // Seven slots: 0 is the root, 1 to 3 are the bound seekbar and labels found by tag, 4 is
        // the include, and 5 and 6 come from the id table.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.optionButtons = (OptionButtonsBinding)bindings[4];
        this.setContainedBinding(this.optionButtons);
        (this.rootLayout = (RelativeLayout)bindings[0]).setTag(null);
        this.recycler = (RecyclerView)bindings[6];
        this.histogramLayout = (RelativeLayout)bindings[5];
        (this.histogram = (CrystalRangeSeekbar)bindings[2]).setTag(null);
        (this.minValue = (TextView)bindings[1]).setTag(null);
        (this.maxValue = (TextView)bindings[3]).setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4;
        }
        // Cascades so the included binding also rebinds fully.
        this.optionButtons.invalidateAll();
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Also pending when only the included binding has work.
        if (this.optionButtons.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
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
            // Uses bit 0x2, not 0x1 as in FragmentCysatix2Binding, because 0x1 here belongs to the
            // included binding.
            this.dirtyFlags |= 0x2;
        }
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.optionButtons.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return this.markDirty(fieldId);
            }
        }
        return false;
    }

    private boolean markDirty(int fieldId) {
        // Only field id 0 from the included binding sets bit 0x1; other ids return false and
        // schedule nothing.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 1;
        }
        return true;
    }

    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String stringValueOfRangeMax = null;
        String stringValueOfRangeMin = null;
        final Range range = this.range;
        int rangeNull = 0;
        // Mask 0x6 covers the range and invalidateAll; a change only in the included binding (0x1)
        // skips the label work and goes straight to executeBindingsOn below.
        if ((dirtyFlags & 0x6L) != 0L) {
            rangeNull = ((range == null ? 1 : 0) | ((range == null) ? 1 : 0));
            if ((dirtyFlags & 0x6L) != 0x0L) {
                // Null takes 0x40 and 0x10 and the labels use fixed text; non-null takes 0x8 to
                // build the max string and 0x20 to build the min.
                if (rangeNull != 0) {
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x10L;
                }
                else {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x8L;
                }
            }
        }
        if ((dirtyFlags & 0x8L) != 0x0L) {
            stringValueOfRangeMax = String.valueOf(range != null ? range.max : null);
        }
        if ((dirtyFlags & 0x20L) != 0x0L) {
            stringValueOfRangeMin = String.valueOf(range != null ? range.min : null);
        }
        String stringValueOfMin = null;
        String stringValueOfMax = null;
        if ((dirtyFlags & 0x6L) != 0x0L) {
            // Example: after setRange(null) the labels read 0 and 255; with min 30 and max 180
            // they read 30 and 180.
            stringValueOfMax = (rangeNull != 0) ? "255" : stringValueOfRangeMax;
            stringValueOfMin = (rangeNull != 0) ? "0" : stringValueOfRangeMin;
        }
        if ((dirtyFlags & 0x6L) != 0x0L) {
            CustomBindingAdapters.setRange(this.histogram, range);
            TextViewBindingAdapter.setText(this.minValue, stringValueOfMin);
            TextViewBindingAdapter.setText(this.maxValue, stringValueOfMax);
        }
        // Runs after this binding's own views on every pass, whatever bits were set.
        this.executeBindingsOn(this.optionButtons);
    }

    static {
        (sIncludes = new ViewDataBinding.IncludedLayouts(7)).setIncludes(0, new String[]{"option_buttons"}, new int[]{4}, new int[]{R.layout.option_buttons});
        (sViewsWithIds = new SparseIntArray()).put(R.id.rlHistogram, 5);
        // The include at the root's index 0 fills slot 4 with an option_buttons binding, and these
        // ids give slots 5 and 6.
        FragmentCysatixBinding.sViewsWithIds.put(R.id.recycler, 6);
    }
}
