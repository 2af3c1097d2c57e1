/*
 * Binds one BlendedFilterItem to a row with a title, an icon and a subtitle inside a LinearLayout
 * root. The item comes in through setVariable, which sets bit 1 and requests a rebind.
 * invalidateAll sets the flags to exactly 2, and the constructor calls it so the first pass is a
 * full one. executeBindings snapshots and clears the flags under the lock and writes the item's
 * values to the views. The subtitle is shown only while the item is selected, and only
 * invalidateAll triggers capitalisation of the title.
 */
package com.cysatix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysatix.cysatix2.CustomBindingAdapters;
import com.cysatix.cysatix2.viewmodel.BlendedFilterItem;

public class ItemTemplateBlendBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray sparseIds = null;

    @NonNull
    public final TextView text;
    @NonNull
    public final ImageView image;
    @NonNull
    private final LinearLayout container;
    @NonNull
    private final TextView subtitle;

    @Nullable
    private BlendedFilterItem blendedFilterItem;

    private long dirtyFlags = -1L;

    public ItemTemplateBlendBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);

        // Slot 0 is the root, 1 the icon, 2 the subtitle and 3 the title. All four are tag-cleared
        // because each is driven by a binding expression.
        Object[] bindings = mapBindings(bindingComponent, root, 4, includedLayouts, sparseIds);

        this.text = (TextView) bindings[3];
        this.text.setTag(null);

        this.image = (ImageView) bindings[1];
        this.image.setTag(null);

        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);

        this.subtitle = (TextView) bindings[2];
        this.subtitle.setTag(null);

        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces rather than ORs the flags. A later executeBindings still passes dirty & 3
            // and also runs the capitalisation branch.
            this.dirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Id 2 is the only variable. Other ids return false without scheduling work.
        if (2 == variableId) {
            this.blendedFilterItem = (BlendedFilterItem) value;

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
        return false;
    }

    @Override
    protected void executeBindings() {
        String txt = null;
        Uri icon = null;
        String subtitleText = null;
        long dirty;
        boolean selectedBool = false;

        // The flags are read and zeroed together, so a change that arrives after this point sets
        // new bits and is not lost.
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        BlendedFilterItem blendedFilterItem = this.blendedFilterItem;

        if ((dirty & 3L) != 0L) {
            // With a null item every value stays null or false. The title and subtitle are
            // cleared, the icon gets a null Uri and the row is shown unselected.
            if (blendedFilterItem != null) {
                icon = blendedFilterItem.uri;
                txt = blendedFilterItem.name;
                selectedBool = blendedFilterItem.selected;
                subtitleText = blendedFilterItem.subtitle;
            }

            if ((dirty & 3L) != 0L) {
                if (selectedBool) {
                    dirty |= 8L;
                } else {
                    dirty |= 4L;
                }
            }

        }

        // A null item leaves selectedBool false, so the subtitle is hidden.
        int subtitleVisibility = selectedBool ? View.VISIBLE : View.GONE;

        if ((dirty & 3L) != 0L) {
            TextViewBindingAdapter.setText(this.text, txt);
            CustomBindingAdapters.loadIconUri(this.image, icon);
            CustomBindingAdapters.setSelectedState(this.container, selectedBool);
            // The subtitle text is written even when the next line hides it. A later selection
            // only has to flip visibility, but it still goes through a full rebind.
            TextViewBindingAdapter.setText(this.subtitle, subtitleText);
            this.subtitle.setVisibility(subtitleVisibility);
        }

        // Only the title is capitalised, and only when bit 2 is present. For example, after
        // invalidateAll dirty is 2, so this runs; after setVariable alone dirty is 1, so it does
        // not.
        if ((dirty & 2L) != 0L) {
            CustomBindingAdapters.capitalizeWords(this.text);
        }
    }
}
