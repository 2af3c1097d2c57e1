/*
 * Binds an image-art screen: a root LinearLayout with an included option-buttons layout, a
 * background label, a threshold seekbar with its value text inside a layout, and a recycler. The
 * only dynamic part is the included OptionButtonsBinding. Its changes set a dirty bit through
 * onFieldChange, invalidation and the lifecycle owner are cascaded to it, and every pass ends by
 * running it.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crystal.crystalrangeseekbar.widgets.CrystalSeekbar;

import style.popart.R;

public class FragmentImageArtBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView background;
    @Nullable
    public final OptionButtonsBinding optionButtons;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final RelativeLayout thresholdLayout;
    @NonNull
    public final CrystalSeekbar threshold;
    @NonNull
    public final TextView thresholdValue;
    /**
     * Bit 0x1 is a change in the included binding and bit 0x2 is invalidateAll.
     */
    private long dirtyFlags = -1;

    public FragmentImageArtBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field, index 0, which is the included optionButtons binding.
        super(bindingComponent, root, 1);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.background = (TextView)bindings[2];
        this.optionButtons = (OptionButtonsBinding)bindings[1];
        // Makes this binding the parent of the included one.
        this.setContainedBinding(this.optionButtons);
        (this.rootLayout = (LinearLayout)bindings[0]).setTag(null);
        this.recycler = (RecyclerView)bindings[6];
        this.thresholdLayout = (RelativeLayout)bindings[3];
        this.threshold = (CrystalSeekbar)bindings[4];
        this.thresholdValue = (TextView)bindings[5];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Overwrites any pending bit with the all bit before cascading to the included
            // binding.
            this.dirtyFlags = 2;
        }
        this.optionButtons.invalidateAll();
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // The included binding's own pending work also counts.
        if (this.optionButtons.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Keeps the included binding on the same lifecycle owner.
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
        // Field id 0 is the only one that sets bit 0x1; other ids return false and schedule
        // nothing.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 1;
        }
        return true;
    }

    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // The views here take no bound values, so a pass is only clearing the flags and running
        // the included binding.
        this.executeBindingsOn(this.optionButtons);
    }

    static {
        (sIncludes = new ViewDataBinding.IncludedLayouts(7)).setIncludes(0, new String[]{"option_buttons"}, new int[]{1}, new int[]{R.layout.option_buttons});
        (sViewsWithIds = new SparseIntArray()).put(R.id.background, 2);
        // Slot 1 is the option_buttons include at the root's index 0, and these ids fill slots 2
        // to 6.
        FragmentImageArtBinding.sViewsWithIds.put(R.id.rlThreshold, 3);
        FragmentImageArtBinding.sViewsWithIds.put(R.id.threshold, 4);
        FragmentImageArtBinding.sViewsWithIds.put(R.id.thresholdValue, 5);
        FragmentImageArtBinding.sViewsWithIds.put(R.id.recycler, 6);
    }
}
