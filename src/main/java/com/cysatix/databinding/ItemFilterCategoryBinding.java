/*
 * Binds a filter-category tile to one FiltersCategoryViewModel: the image, its background and
 * scale type, a lock overlay and a label. setVariable stores the model under bit 1, invalidateAll
 * requests a full refresh under bit 2, and both ask for a rebind. executeBindings clears the flags
 * under the lock and writes every view straight from the model. Unlike the other item bindings, it
 * has no default values, so without a model the views keep whatever they last showed.
 */
package com.cysatix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysatix.cysatix2.CustomBindingAdapters;
import com.cysatix.cysatix2.viewmodel.FiltersCategoryViewModel;

/**
 * Binds one FiltersCategoryViewModel: the image with its background and scale type, the lock over
 * it, and the label below.
 */
public class ItemFilterCategoryBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray sparseIds = null;

    @NonNull
    public final ImageView image;
    @NonNull
    public final ImageView lock;
    @NonNull
    public final TextView text;
    @NonNull
    private final LinearLayout container;

    @Nullable
    private FiltersCategoryViewModel viewModel;

    /**
     * Non-zero while the views are behind the model. Bit 1 marks a new model and bit 2 a full
     * refresh; the constructor replaces the initial -1 with 2.
     */
    private long dirtyFlags = -1L;

    public ItemFilterCategoryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);

        // Four slots: 0 container, 1 image, 2 lock, 3 text.
        Object[] bindings = mapBindings(bindingComponent, root, 4, includedLayouts, sparseIds);

        // The three casts need slots 1 and 2 to be ImageViews and slot 3 a TextView; otherwise
        // they throw ClassCastException.
        this.image = (ImageView) bindings[1];
        this.image.setTag(null);

        this.lock = (ImageView) bindings[2];
        this.lock.setTag(null);

        this.text = (TextView) bindings[3];
        this.text.setTag(null);

        // Slot 0, the root layout, is kept but never written by executeBindings.
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);

        this.setRootTag(root);
        // Queues the first pass. It binds nothing until setVariable supplies a model.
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
            // True from a setVariable or invalidateAll until executeBindings zeroes the flags.
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Only id 2 is stored; any other id returns false untouched.
        if (2 == variableId) {
            // Storing null is allowed, but the next pass then leaves every view unchanged.
            this.viewModel = (FiltersCategoryViewModel) value;

            synchronized (this) {
                this.dirtyFlags |= 1L;
            }

            // Observers of this binding are told property 2 changed before the views catch up.
            this.notifyPropertyChanged(2);
            super.requestRebind();
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, because the constructor passed 0 to super.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirty;

        synchronized (this) {
            dirty = this.dirtyFlags;
            // The flags are reset inside the lock, so a new model set during this pass triggers
            // one more pass.
            this.dirtyFlags = 0L;
        }

        // Read once into a local, so the whole pass uses one model even if setVariable runs
        // meanwhile.
        FiltersCategoryViewModel viewModel = this.viewModel;

        // Without a view model nothing is bound: a label id of 0 and a null scale type have no
        // view state to fall back to.
        if ((dirty & 3L) != 0L && viewModel != null) {
            CustomBindingAdapters.setIconResource(this.image, viewModel.image);
            // background is passed as a resource id; 0 clears the image's background.
            this.image.setBackgroundResource(viewModel.background);
            this.image.setScaleType(viewModel.scaleType);
            // 0 is View.VISIBLE and 8 is View.GONE.
            this.lock.setVisibility(viewModel.locked ? 0 : 8);
            // Written last, after the image and the lock, from the same model snapshot.
            this.text.setText(viewModel.label);
        }
    }
}
