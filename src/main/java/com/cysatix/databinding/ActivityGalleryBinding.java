/*
 * Binds a layout with no bound variables. The constructor fetches the root plus four id'd views,
 * the toolbar, navigation spinner, pager and tabs, into public final fields. The dirty-flag
 * methods only record whether a rebind is pending and clear it when bindings run.
 */
package com.cysatix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.cysatix.widgets.CustomViewPager;

import style.popart.R;

public class ActivityGalleryBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers must match the casts in the constructor. The spinner_nav id is stored in
     * navSpinner.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.spinner_nav, 2);
        sViewsWithIds.put(R.id.viewPager, 3);
        sViewsWithIds.put(R.id.tabs, 4);
    }

    @NonNull
    public final Spinner navSpinner;
    @NonNull
    public final TabLayout tabs;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final CustomViewPager viewPager;
    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * Starts at -1 so a new binding reports pending work until its first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ActivityGalleryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Array size 5 covers root slot 0 plus the four id'd slots.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.navSpinner = (Spinner) bindings[2];
        this.tabs = (TabLayout) bindings[4];
        this.toolbar = (Toolbar) bindings[1];
        this.viewPager = (CustomViewPager) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero flag means pending; the lock pairs with the writes in invalidateAll and
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Do nothing. no variable is defined
        return true;
    }

    @Override
    public void invalidateAll() {
        // 1 is the only bit used; requestRebind schedules executeBindings, which sets it back to
        // 0.
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable fields, so every change id returns false.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

}
