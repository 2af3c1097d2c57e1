/*
 * Binds one MaskFilterItem to a row with a title, an icon, an overlay image, a subtitle and a
 * delete button. Items arrive through setVariable, which sets bit 1 and asks for a rebind.
 * invalidateAll sets the flags to exactly 2, and the constructor uses it to force a full first
 * pass. executeBindings snapshots and clears the flags, derives two visibilities from the item and
 * writes text, icon, selection state and visibilities to the views. The delete button is only
 * looked up by id and exposed, never bound.
 */
package com.cysatix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysatix.cysatix2.CustomBindingAdapters;
import com.cysatix.cysatix2.viewmodel.MaskFilterItem;

import style.popart.R;

public class ItemTemplateMaskBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Unlike the other slots, the delete view has no binding expression. It is found through this
     * id-to-slot map instead of a tag.
     */
    @Nullable
    private static final SparseIntArray sparseIds = new SparseIntArray();

    @NonNull
    public final AppCompatImageView deleteButton;
    @NonNull
    public final TextView text;
    @NonNull
    public final ImageView image;
    @NonNull
    public final ImageView overlay;
    @NonNull
    private final LinearLayout container;
    @NonNull
    private final TextView subtitle;

    @Nullable
    private MaskFilterItem maskFilterItem;

    private long dirtyFlags = -1L;

    static {
        // Puts the delete view in slot 5, which is why mapBindings is asked for 6 slots.
        sparseIds.put(R.id.delete, 5);
    }

    public ItemTemplateMaskBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);

        Object[] bindings = mapBindings(bindingComponent, root, 6, includedLayouts, sparseIds);

        // No setTag(null) here, because this view was located by id and carries no binding tag.
        this.deleteButton = (AppCompatImageView) bindings[5];
        this.text = (TextView) bindings[4];
        this.text.setTag(null);

        this.image = (ImageView) bindings[1];
        this.image.setTag(null);

        this.overlay = (ImageView) bindings[3];
        this.overlay.setTag(null);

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
        if (2 == variableId) {
            // A value that is not a MaskFilterItem throws ClassCastException. Ids other than 2
            // fall through and return false.
            this.maskFilterItem = (MaskFilterItem) value;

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
        String titleString = null;
        Uri imageResourceUri = null;
        int overlayVisibility = 0;
        long dirty;
        boolean selectedBool = false;
        String subtitleText = null;
        int subtitleVisibility = 0;
        boolean deleteButtonVisibility = false;

        // The snapshot-and-clear happens under the same lock that setVariable and invalidateAll
        // use. A change made after this point therefore causes another pass.
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        MaskFilterItem selectedItem = this.maskFilterItem;

        if ((dirty & 3L) != 0L) {
            if (selectedItem != null) {
                // deleteButtonVisibility holds hasMask. In this method it controls only the
                // overlay, not the delete button.
                deleteButtonVisibility = selectedItem.hasMask;
                imageResourceUri = selectedItem.uri;
                titleString = selectedItem.name;
                selectedBool = selectedItem.selected;
                subtitleText = selectedItem.subtitle;
            }

            if ((dirty & 3L) != 0L) {
                if (deleteButtonVisibility) {
                    dirty |= 8L;
                } else {
                    dirty |= 4L;
                }
            }

            if ((dirty & 3L) != 0L) {
                if (selectedBool) {
                    dirty |= 32L;
                } else {
                    dirty |= 16L;
                }
            }

            // Visibilities are 0 for VISIBLE and 8 for GONE. For example, an item with hasMask
            // true and selected false shows the overlay (0) and hides the subtitle (8). A null
            // item hides both.
            overlayVisibility = deleteButtonVisibility ? 0 : 8;
            subtitleVisibility = selectedBool ? 0 : 8;
        }

        // Every view update is gated by the same dirty & 3 test as the value reads. The initial 0
        // defaults of the visibility locals are therefore never written to a view.
        if ((dirty & 3L) != 0L) {
            TextViewBindingAdapter.setText(this.text, titleString);
            CustomBindingAdapters.loadIconUri(this.image, imageResourceUri);
            this.overlay.setVisibility(overlayVisibility);
            CustomBindingAdapters.setSelectedState(this.container, selectedBool);
            TextViewBindingAdapter.setText(this.subtitle, subtitleText);
            this.subtitle.setVisibility(subtitleVisibility);
        }

        // Capitalisation of the title runs only when bit 2 is set, that is after invalidateAll,
        // not after a plain setVariable.
        if ((dirty & 2L) != 0L) {
            CustomBindingAdapters.capitalizeWords(this.text);
        }
    }
}
