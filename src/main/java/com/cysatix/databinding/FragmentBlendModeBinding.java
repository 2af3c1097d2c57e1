/*
 * Binds a layout that includes the settings_buttons layout as a child binding next to eight id'd
 * views. Unlike bindings without includes, it forwards lifecycle owner, invalidation, pending
 * checks and execution to the child, so one rebind here also runs the child's. mDirtyFlags uses
 * bit 0x1 for a change reported by the child and bit 0x2 for a full invalidation.
 */
package com.cysatix.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crystal.crystalrangeseekbar.widgets.CrystalSeekbar;

import style.popart.R;

public class FragmentBlendModeBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Size 10 matches the bindings array: root slot 0, include slot 1 and id'd views in slots
        // 2 to 9. setIncludes(0, ...) attaches the settings_buttons include under the view at
        // index 0, the root, and puts its binding at index 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, new String[]{"settings_buttons"}, new int[]{1}, new int[]{R.layout.settings_buttons});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rlPercentage, 2);
        sViewsWithIds.put(R.id.percentage, 3);
        sViewsWithIds.put(R.id.percentageValue, 4);
        sViewsWithIds.put(R.id.intensity, 5);
        sViewsWithIds.put(R.id.intensityValue, 6);
        sViewsWithIds.put(R.id.colorsTitle, 7);
        sViewsWithIds.put(R.id.colors, 8);
        sViewsWithIds.put(R.id.recycler, 9);
    }

    @NonNull
    public final RecyclerView colors;
    @NonNull
    public final TextView colorsTitle;
    @Nullable
    public final SettingsButtonsBinding settingsButtons;
    @NonNull
    public final CrystalSeekbar intensity;
    @NonNull
    public final TextView intensityValue;
    @NonNull
    public final CrystalSeekbar percentage;
    @NonNull
    public final TextView percentageValue;
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final RelativeLayout percentageRow;
    @NonNull
    private final RelativeLayout rootLayout;
    private long mDirtyFlags = -1L;

    public FragmentBlendModeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 tells the base class this binding observes one local field, the included binding,
        // which arrives as localFieldId 0 in onFieldChange.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.colors = (RecyclerView) bindings[8];
        this.colorsTitle = (TextView) bindings[7];
        this.settingsButtons = (SettingsButtonsBinding) bindings[1];
        // Registers the child as contained, so its changes are reported back through
        // onFieldChange.
        setContainedBinding(this.settingsButtons);
        this.intensity = (CrystalSeekbar) bindings[5];
        this.intensityValue = (TextView) bindings[6];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.percentage = (CrystalSeekbar) bindings[3];
        this.percentageValue = (TextView) bindings[4];
        this.recycler = (RecyclerView) bindings[9];
        this.percentageRow = (RelativeLayout) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A dirty child makes this binding pending too, even when its own flags are 0.
        if (settingsButtons.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child gets the same lifecycle owner, so both stop and resume observing together.
        settingsButtons.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Do nothing. no variable is defined
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only bit 0x2 and clears the child bit, then invalidates the child as well
            // before scheduling the rebind.
            mDirtyFlags = 2L;
        }
        settingsButtons.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeSettingsButtons(object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeSettingsButtons(Object object, int fieldId) {
        // Only fieldId 0, a change to the whole child, sets bit 0x1. Any other id returns false
        // and leaves the flags alone.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // After clearing its own flags, runs the child's pending bindings in the same pass.
        executeBindingsOn(settingsButtons);
    }

}
