/*
 * Binds the about screen layout with no bound variables. The constructor maps the root and 16 id'd
 * views, the option rows with their icons and the social row images, into public final fields in
 * one mapBindings pass. The remaining methods only maintain a pending flag: set by invalidateAll,
 * cleared by executeBindings, and reported by hasPendingBindings.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import style.popart.R;

public class FragmentAboutBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each id gets a fixed slot from 1 to 16, and slot 0 is the root. Changing a number here means
     * changing the matching cast in the constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.options, 1);
        sViewsWithIds.put(R.id.feedback, 2);
        sViewsWithIds.put(R.id.feedback_icon, 3);
        sViewsWithIds.put(R.id.share, 4);
        sViewsWithIds.put(R.id.share_icon, 5);
        sViewsWithIds.put(R.id.write_us, 6);
        sViewsWithIds.put(R.id.write_us_icon, 7);
        sViewsWithIds.put(R.id.privacy_policy, 8);
        sViewsWithIds.put(R.id.privacy_policy_icon, 9);
        sViewsWithIds.put(R.id.promo_code, 10);
        sViewsWithIds.put(R.id.promo_code_icon, 11);
        sViewsWithIds.put(R.id.rl_social, 12);
        sViewsWithIds.put(R.id.girl, 13);
        sViewsWithIds.put(R.id.instagram, 14);
        sViewsWithIds.put(R.id.youtube, 15);
        sViewsWithIds.put(R.id.facebook, 16);
    }

    @NonNull
    public final ImageView facebookIcon;
    @NonNull
    public final RelativeLayout feedback;
    @NonNull
    public final ImageView feedbackIcon;
    @NonNull
    public final ImageView girlImage;
    @NonNull
    public final ImageView instagramIcon;
    @NonNull
    public final LinearLayout options;
    @NonNull
    public final RelativeLayout privacyPolicy;
    @NonNull
    public final ImageView privacyPolicyIcon;
    @NonNull
    public final RelativeLayout promoCode;
    @NonNull
    public final ImageView promoCodeIcon;
    @NonNull
    public final FrameLayout socialRow;
    @NonNull
    public final RelativeLayout share;
    @NonNull
    public final ImageView shareIcon;
    @NonNull
    public final RelativeLayout writeUs;
    @NonNull
    public final ImageView writeUsIcon;
    @NonNull
    public final ImageView youtubeIcon;
    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * Starts at -1, so the binding counts as pending until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public FragmentAboutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 17 slots: root plus 16 ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.facebookIcon = (ImageView) bindings[16];
        this.feedback = (RelativeLayout) bindings[2];
        this.feedbackIcon = (ImageView) bindings[3];
        // Several fields are named differently from their ids: girl becomes girlImage, rl_social
        // becomes socialRow, and the social ids get an Icon suffix.
        this.girlImage = (ImageView) bindings[13];
        this.instagramIcon = (ImageView) bindings[14];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's existing tag before setRootTag attaches this binding to it.
        this.rootLayout.setTag(null);
        this.options = (LinearLayout) bindings[1];
        this.privacyPolicy = (RelativeLayout) bindings[8];
        this.privacyPolicyIcon = (ImageView) bindings[9];
        this.promoCode = (RelativeLayout) bindings[10];
        this.promoCodeIcon = (ImageView) bindings[11];
        this.socialRow = (FrameLayout) bindings[12];
        this.share = (RelativeLayout) bindings[4];
        this.shareIcon = (ImageView) bindings[5];
        this.writeUs = (RelativeLayout) bindings[6];
        this.writeUsIcon = (ImageView) bindings[7];
        this.youtubeIcon = (ImageView) bindings[15];
        setRootTag(root);
        // Forces a first rebind so the flags move from -1 to 0 once bindings execute.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The check runs under the lock used by every write to mDirtyFlags.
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
        synchronized (this) {
            // Any nonzero value would do; 1 is the only bit this binding uses.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields, no change is ever handled here.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only resets the flags, because no view values are bound from expressions.
            mDirtyFlags = 0;
        }
    }

}
