/*
 * Holds the views of a settings screen that includes a settings-buttons layout, and shows an
 * optional Range on a range seekbar and its min and max labels. The constructor fills the view
 * fields from a binding array, makes the included binding a child of this one, and calls
 * invalidateAll to schedule the first bind. setRange and the child's change callback record bits
 * in mDirtyFlags. executeBindings takes and clears those bits under the lock, refreshes the three
 * range views when a range or full-rebind bit is set, then runs the child. invalidateAll,
 * hasPendingBindings and setLifecycleOwner also forward to the child.
 */
package com.cysatix.databinding;

import afzkl.development.colorpickerview.view.ColorPickerView;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.crystal.crystalrangeseekbar.widgets.CrystalSeekbar;
import com.cysatix.cysatix2.CustomBindingAdapters;

/**
 * Binds the cysatix settings layout. It holds the layout's views and the included settings-buttons
 * binding, and pushes the optional Range into the range seekbar and its min and max labels.
 */
public class FragmentCysatixSettingsBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are twelve binding slots in all. The settings_buttons include sits inside the root
        // (slot 0) and lands in slot 4. The ids below fill slots 5 to 11, and slots 1 to 3 are
        // filled without an id entry here.
        INCLUDES = new ViewDataBinding.IncludedLayouts(12);
        INCLUDES.setIncludes(0, new String[]{"settings_buttons"}, new int[]{4}, new int[]{style.popart.R.layout.settings_buttons});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(style.popart.R.id.content, 5);
        sViewsWithIds.put(style.popart.R.id.recycler, 6);
        sViewsWithIds.put(style.popart.R.id.blur, 7);
        sViewsWithIds.put(style.popart.R.id.blurValue, 8);
        sViewsWithIds.put(style.popart.R.id.switchTitle, 9);
        sViewsWithIds.put(style.popart.R.id.lines, 10);
        sViewsWithIds.put(style.popart.R.id.colorPicker, 11);
    }

    @NonNull
    public final CrystalSeekbar blurSeekbar;
    @NonNull
    public final TextView blurValue;
    @NonNull
    public final ColorPickerView colorPicker;
    @NonNull
    public final LinearLayout content;
    @Nullable
    public final SettingsButtonsBinding settingsButtons;
    @NonNull
    public final Switch linesSwitch;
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
    @Nullable
    private com.cysatix.cysatix2.viewmodel.Range range;
    /**
     * Bit 0x1 marks a change reported through onFieldChange, and setRange and invalidateAll set
     * the other bits. The field starts at -1L (every bit set) until the constructor's
     * invalidateAll overwrites it.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final RelativeLayout rootLayout;

    public FragmentCysatixSettingsBinding(@NonNull DataBindingComponent bindingComponent,
                                         @NonNull View root) {
        // One local field is reserved for observation, which matches onFieldChange accepting only
        // localFieldId 0.
        super(bindingComponent, root, 1);
        final Object[] bindings =
                mapBindings(bindingComponent, root, 12, INCLUDES, sViewsWithIds);
        this.blurSeekbar = (CrystalSeekbar) bindings[7];
        this.blurValue = (TextView) bindings[8];
        this.colorPicker = (ColorPickerView) bindings[11];
        this.content = (LinearLayout) bindings[5];
        this.settingsButtons = (SettingsButtonsBinding) bindings[4];
        // Makes this binding the container of the included one, so the child is executed from
        // executeBindings through executeBindingsOn.
        setContainedBinding(this.settingsButtons);
        this.linesSwitch = (Switch) bindings[10];
        this.rootLayout = (RelativeLayout) bindings[0];
        // These tagged views (slots 0 to 3) have their tags cleared once mapBindings has located
        // them.
        this.rootLayout.setTag(null);
        this.recycler = (RecyclerView) bindings[6];
        this.rangeSeekbar = (CrystalRangeSeekbar) bindings[2];
        this.rangeSeekbar.setTag(null);
        this.minValue = (TextView) bindings[1];
        this.minValue.setTag(null);
        this.maxValue = (TextView) bindings[3];
        this.maxValue.setTag(null);
        this.switchTitle = (TextView) bindings[9];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns the value instead of OR-ing it, so a pending 0x1 or 0x2 bit is
            // replaced. 0x4 alone still passes the 0x6 mask in executeBindings, so every range
            // view is refreshed. The child keeps its own flags and is invalidated separately.
            mDirtyFlags = 0x4L;
        }
        settingsButtons.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if this binding has any dirty bit or if the included binding has
        // pending bindings.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (settingsButtons.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any local field other than 0 is ignored and returns false.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeSettingsButtons(fieldId);
    }

    private boolean onChangeSettingsButtons(int fieldId) {
        // Only field id 0 counts. It sets bit 0x1 and returns true so a rebind follows. 0x1 lies
        // outside the 0x6 mask, so such a change leaves the range views untouched, while the child
        // still runs.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 1 is accepted, and its value is cast to Range. A non-Range value for id
        // 1 throws ClassCastException, null is allowed, and other ids return false.
        if (1 == variableId) {
            setRange((com.cysatix.cysatix2.viewmodel.Range) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public final void setRange(@Nullable com.cysatix.cysatix2.viewmodel.Range range) {
        // The field is written before the flag is raised, so the pass triggered by requestRebind
        // reads the new value. notifyPropertyChanged(1) informs listeners registered on this
        // binding.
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
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear happen in one locked step. A setRange that arrives during the
            // bind sets fresh bits and requests another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final com.cysatix.cysatix2.viewmodel.Range range = this.range;
        final boolean rangeNull = (range == null);
        // 0x2: range changed, 0x4: full rebind requested
        final java.lang.String rangeMaxString = (dirtyFlags & 0x6L) != 0 && !rangeNull
                ? String.valueOf(range.max) : null;
        final java.lang.String rangeMinString = (dirtyFlags & 0x6L) != 0 && !rangeNull
                ? String.valueOf(range.min) : null;

        if ((dirtyFlags & 0x6L) != 0) {
            CustomBindingAdapters.setRange(this.rangeSeekbar, range);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // A null range shows "0" and "255", while the seekbar adapter receives the null range
            // itself.
            TextViewBindingAdapter.setText(this.minValue, rangeNull ? "0" : rangeMinString);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.maxValue, rangeNull ? "255" : rangeMaxString);
        }
        // The included binding is executed on every pass, whatever bits were set here.
        executeBindingsOn(settingsButtons);
    }

}
