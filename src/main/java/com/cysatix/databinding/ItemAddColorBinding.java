/*
 * Keeps the add-colour entry's icon and frame in step with one TextColorItem, using the
 * data-binding library's dirty-flag cycle. setVariable stores the item and sets bit 1, and
 * invalidateAll sets bit 2; each then asks for a rebind. executeBindings later takes the flags
 * under the lock, clears them, and pushes the item's icon, tint and selected state to the views.
 * The flags are the only state the setters and the binding pass share, so every read and write of
 * them is inside synchronized (this).
 */
package com.cysatix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cysatix.cysatix2.CustomBindingAdapters;
import com.cysatix.cysatix2.viewmodel.TextColorItem;

/**
 * Binds one TextColorItem to the add-colour entry: the icon and tint under the plus sign, and the selected state.
 */
public class ItemAddColorBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray sparseIds = null;

    @NonNull
    public final ImageView icon;
    @NonNull
    private final FrameLayout container;

    @Nullable
    private TextColorItem textColorItem;

    /**
     * Bit 1 means a new item and bit 2 means a full refresh; 0 means the views are current. The
     * field starts with every bit set until the constructor's invalidateAll narrows it to 2.
     */
    private long dirtyFlags = -1L;

    public ItemAddColorBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);

        // Two slots: 0 the frame, 1 the icon.
        Object[] bindings = mapBindings(bindingComponent, root, 2, includedLayouts, sparseIds);

        // The cast throws ClassCastException if the layout puts anything but an ImageView in slot
        // 1.
        this.icon = (ImageView) bindings[1];
        // Clears the tag that mapBindings used to find this view.
        this.icon.setTag(null);

        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);

        // Stores this binding on the root view, so the binding can be fetched back from the
        // inflated layout.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 forces a full rebind, since executeBindings tests mask 3.
            this.dirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from any setVariable or invalidateAll until the next executeBindings clears the
            // flags.
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Only variable id 2 is taken; for any other id, false tells the caller the value was not
        // used.
        if (2 == variableId) {
            // A null value is accepted and later binds the defaults; a value of another type
            // throws ClassCastException here.
            this.textColorItem = (TextColorItem) value;

            synchronized (this) {
                this.dirtyFlags |= 1L;
            }

            this.notifyPropertyChanged(2);
            super.requestRebind();
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passed 0 observed fields to super, so there is never a field change to
        // act on.
        return false;
    }

    @Override
    protected void executeBindings() {
        int iconRes = 0;
        int color = 0;
        boolean selectedBool = false;
        long dirty;

        synchronized (this) {
            dirty = this.dirtyFlags;
            // Because the flags are cleared inside the lock, a setVariable that arrives during
            // this pass sets fresh bits and gets its own rebind.
            this.dirtyFlags = 0L;
        }

        TextColorItem colorItem = this.textColorItem;

        // After setVariable dirty is 1 and 1 & 3 is 1; after invalidateAll it is 2 and 2 & 3 is 2;
        // both cases bind. With a null item the locals stay 0, 0 and false.
        if ((dirty & 3L) != 0L && colorItem != null) {
            iconRes = colorItem.iconRes;
            color = colorItem.color;
            selectedBool = colorItem.selected;
        }

        // The icon goes first, so that the tint applies to the new drawable.
        if ((dirty & 3L) != 0L) {
            CustomBindingAdapters.setIconResource(this.icon, iconRes);
            CustomBindingAdapters.applyTint(this.icon, color);
            CustomBindingAdapters.setSelectedState(this.container, selectedBool);
        }
    }
}
