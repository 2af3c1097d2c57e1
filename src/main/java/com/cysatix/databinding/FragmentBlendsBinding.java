/*
 * Binds the views of a screen with an image, a percentage seekbar and a recycler, plus an included
 * option-buttons layout bound as its own OptionButtonsBinding. The constructor walks the view tree
 * once, using the static include and id tables, and casts each slot into a field. No variables are
 * bound here, so the dirty flags only track whether the included binding needs a refresh, and
 * executeBindings clears them and forwards to optionButtons.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crystal.crystalrangeseekbar.widgets.CrystalSeekbar;

import style.popart.R;

public class FragmentBlendsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    public final OptionButtonsBinding optionButtons;
    @NonNull
    public final TextView filterName;
    @NonNull
    public final LinearLayout gallery;
    @NonNull
    public final ImageView image;
    @NonNull
    public final CrystalSeekbar percentageSeekbar;
    @NonNull
    public final TextView percentageValue;
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RelativeLayout percentageLayout;
    /**
     * Bit 0x1 is set when the included optionButtons binding reports a change and bit 0x2 by
     * invalidateAll; the constructor's invalidateAll call replaces the initial -1.
     */
    private long dirtyFlags = -1;

    public FragmentBlendsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Declares one observed local field, index 0, which is the included binding handled in
        // onFieldChange.
        super(bindingComponent, root, 1);
        // Fills 9 slots: slot 0 is the root, slot 1 the included option_buttons binding, and slots
        // 2 to 8 come from the id table.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.optionButtons = (OptionButtonsBinding)bindings[1];
        this.setContainedBinding(this.optionButtons);
        this.filterName = (TextView)bindings[7];
        this.gallery = (LinearLayout)bindings[5];
        this.image = (ImageView)bindings[6];
        (this.rootLayout = (LinearLayout)bindings[0]).setTag(null);
        this.percentageSeekbar = (CrystalSeekbar)bindings[3];
        this.percentageValue = (TextView)bindings[4];
        this.recycler = (RecyclerView)bindings[8];
        this.percentageLayout = (RelativeLayout)bindings[2];
        // Stores this binding on the root view; it comes after the tag on slot 0 is cleared, so
        // that clearing does not erase it when both are the root.
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Overwrites any pending bit with the all bit, then cascades so the included binding
            // also rebinds on the next pass.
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
        // Only field id 0 marks this binding dirty; any other id returns false and causes no
        // rebind.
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
            // None of these views take bound values, so apart from running the included binding a
            // pass only clears the flags.
            this.dirtyFlags = 0;
        }
        this.executeBindingsOn(this.optionButtons);
    }

    static {
        (sIncludes = new ViewDataBinding.IncludedLayouts(9)).setIncludes(0, new String[]{"option_buttons"}, new int[]{1}, new int[]{R.layout.option_buttons});
        (sViewsWithIds = new SparseIntArray()).put(R.id.rlPercentage, 2);
        // The include at the root's index 0 fills slot 1, and the id table gives slots 2 to 8, so
        // each slot from 1 to 8 has exactly one source.
        FragmentBlendsBinding.sViewsWithIds.put(R.id.percentage, 3);
        FragmentBlendsBinding.sViewsWithIds.put(R.id.percentageValue, 4);
        FragmentBlendsBinding.sViewsWithIds.put(R.id.gallery, 5);
        FragmentBlendsBinding.sViewsWithIds.put(R.id.image, 6);
        FragmentBlendsBinding.sViewsWithIds.put(R.id.filter_name, 7);
        FragmentBlendsBinding.sViewsWithIds.put(R.id.recycler, 8);
    }
}
