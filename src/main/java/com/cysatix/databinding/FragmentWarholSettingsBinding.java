/*
 * Turns the inflated Warhol settings layout into typed view fields and keeps the range seekbar and
 * its labels in step with a Range variable. The constructor takes each view from its slot in the
 * array that mapBindings returns, then invalidates everything so that the first binding pass runs.
 * setRange and changes reported by the include set bits in mDirtyFlags under this object's lock
 * and then request a rebind. executeBindings takes and clears those bits in one step. It updates
 * the range views only when the range bit or the full-rebind bit is set, and it rebinds the
 * include on every pass.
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
import android.widget.Switch;
import android.widget.TextView;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.crystal.crystalrangeseekbar.widgets.CrystalSeekbar;
import com.cysatix.cysatix2.CustomBindingAdapters;
import com.cysatix.cysatix2.viewmodel.Range;

import style.popart.R;

/**
 * Binds the Warhol settings layout: the blend-mode previews, the lines switch, the intensity
 * seekbar and the included settings buttons; the optional Range goes to the range seekbar and its
 * min and max labels.
 */
public class FragmentWarholSettingsBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // settings_buttons is included under the root (slot 0) and takes slot 4; slots 1 to 3 are
        // found by tags and 5 to 8 by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, new String[]{"settings_buttons"}, new int[]{4}, new int[]{R.layout.settings_buttons});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler, 5);
        sViewsWithIds.put(R.id.intensity, 6);
        sViewsWithIds.put(R.id.intensityValue, 7);
        sViewsWithIds.put(R.id.lines, 8);
    }

    @Nullable
    public final SettingsButtonsBinding settingsButtons;
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final CrystalSeekbar intensitySeekbar;
    @NonNull
    public final TextView intensityValue;
    @NonNull
    public final Switch switchView;
    @NonNull
    public final CrystalRangeSeekbar rangeSeekbar;
    @NonNull
    public final TextView minValue;
    @NonNull
    public final TextView maxValue;
    @NonNull
    private final RelativeLayout rootLayout;
    @Nullable
    private Range range;
    /**
     * Starts with every bit set, but the invalidateAll call in the constructor replaces that value
     * with 0x4.
     */
    private long mDirtyFlags = -1L;

    public FragmentWarholSettingsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field: the included settings-buttons binding, at local id 0.
        super(bindingComponent, root, 1);
        // Each cast below depends on the slot numbers set in the static block, so changing one
        // side means changing the other.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.settingsButtons = (SettingsButtonsBinding) bindings[4];
        setContainedBinding(this.settingsButtons);
        this.recycler = (RecyclerView) bindings[5];
        this.intensitySeekbar = (CrystalSeekbar) bindings[6];
        this.intensityValue = (TextView) bindings[7];
        this.switchView = (Switch) bindings[8];
        this.rootLayout = (RelativeLayout) bindings[0];
        // The tags that were used to find these views are cleared once the views are mapped.
        this.rootLayout.setTag(null);
        this.rangeSeekbar = (CrystalRangeSeekbar) bindings[2];
        this.rangeSeekbar.setTag(null);
        this.minValue = (TextView) bindings[1];
        this.minValue.setTag(null);
        this.maxValue = (TextView) bindings[3];
        this.maxValue.setTag(null);
        setRootTag(root);
        // Because this sets the full-rebind bit, the first pass writes the default labels even if
        // setRange is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the include's change, 0x2 setRange, and 0x4 a full rebind.
            mDirtyFlags = 0x4L;
        }
        // The include is invalidated as well, so both bindings rebind together.
        settingsButtons.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including 0x1 from the include alone.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return settingsButtons.hasPendingBindings();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a whole-object change (fieldId 0) on the include (local id 0) marks this binding
        // dirty. Every other report is ignored.
        if (localFieldId != 0 || fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    /**
     * Variable id 1 is range; any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (1 == variableId) {
            setRange((Range) variable);
            return true;
        }
        return false;
    }

    public final void setRange(@Nullable Range range) {
        // The field is stored before its dirty bit is set, so a pass that sees the bit also reads
        // the new value.
        this.range = range;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        settingsButtons.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are read and cleared under the lock. A setRange that arrives mid-pass sets
            // a new bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final Range range = this.range;
        // For example, a change from the include alone gives 0x1, and 0x1 & 0x6 is 0, so the
        // seekbar and labels are left as they are. setRange gives 0x2, and 0x2 & 0x6 is 2, so they
        // are updated.
        if ((dirtyFlags & 0x6L) != 0) {
            CustomBindingAdapters.setRange(this.rangeSeekbar, range);
            // Without a range, the labels show "0" and "255".
            TextViewBindingAdapter.setText(this.minValue, range == null ? "0" : String.valueOf(range.min));
            TextViewBindingAdapter.setText(this.maxValue, range == null ? "255" : String.valueOf(range.max));
        }
        // The include rebinds after this layout's own views.
        executeBindingsOn(settingsButtons);
    }
}
