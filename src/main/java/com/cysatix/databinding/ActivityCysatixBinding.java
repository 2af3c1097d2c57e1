/*
 * Binds a layout that has no bound variables. The constructor looks up the root and 16 id'd views
 * once and stores them in public final fields for callers to use directly. The remaining methods
 * only track whether a rebind is pending. mDirtyFlags starts at -1, invalidateAll sets it to 1 and
 * requests a rebind, and executeBindings clears it to 0 without touching any view.
 */
package com.cysatix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crystal.crystalrangeseekbar.widgets.CrystalSeekbar;
import com.cysatix.widgets.SquaredFrame;
import com.xiaopo.flying.sticker.StickerView;

import style.popart.R;

public class ActivityCysatixBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each layout id to its slot in the array mapBindings returns. Slot 0 is the root and has
     * no entry here. These numbers must match the indexes cast in the constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.imageContainer, 2);
        sViewsWithIds.put(R.id.stickerView, 3);
        sViewsWithIds.put(R.id.image, 4);
        sViewsWithIds.put(R.id.verticalLine, 5);
        sViewsWithIds.put(R.id.leftFill, 6);
        sViewsWithIds.put(R.id.rightFill, 7);
        sViewsWithIds.put(R.id.container, 8);
        sViewsWithIds.put(R.id.intensityText, 9);
        sViewsWithIds.put(R.id.settings_container, 10);
        sViewsWithIds.put(R.id.ln_intensity_prompt, 11);
        sViewsWithIds.put(R.id.prompt_text, 12);
        sViewsWithIds.put(R.id.promptSeekbar, 13);
        sViewsWithIds.put(R.id.promptButton, 14);
        sViewsWithIds.put(R.id.frEditText, 15);
        sViewsWithIds.put(R.id.editText, 16);
    }

    @NonNull
    public final FrameLayout container;
    @NonNull
    public final EditText editText;
    @NonNull
    public final FrameLayout frameEditText;
    @NonNull
    public final ImageView image;
    @NonNull
    public final SquaredFrame imageContainer;
    @NonNull
    public final TextView intensityText;
    @NonNull
    public final View leftFill;
    @NonNull
    public final LinearLayout lnIntensityPrompt;
    @NonNull
    public final Button promptButton;
    @NonNull
    public final CrystalSeekbar promptSeekbar;
    @NonNull
    public final TextView promptText;
    @NonNull
    public final View rightFill;
    @NonNull
    public final FrameLayout settingsContainer;
    @NonNull
    public final StickerView stickerView;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final ImageView verticalLine;
    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * Any nonzero value means a rebind is pending; -1 makes a fresh binding count as pending.
     */
    private long mDirtyFlags = -1L;

    public ActivityCysatixBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 17 is the array size: root slot 0 plus slots 1 to 16 from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.container = (FrameLayout) bindings[8];
        this.editText = (EditText) bindings[16];
        // Field names do not always match ids: slot 15 (id frEditText) is stored as frameEditText.
        this.frameEditText = (FrameLayout) bindings[15];
        this.image = (ImageView) bindings[4];
        this.imageContainer = (SquaredFrame) bindings[2];
        this.intensityText = (TextView) bindings[9];
        this.leftFill = (View) bindings[6];
        this.lnIntensityPrompt = (LinearLayout) bindings[11];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root view's own tag; setRootTag below then attaches this binding to root.
        this.rootLayout.setTag(null);
        this.promptButton = (Button) bindings[14];
        this.promptSeekbar = (CrystalSeekbar) bindings[13];
        this.promptText = (TextView) bindings[12];
        this.rightFill = (View) bindings[7];
        this.settingsContainer = (FrameLayout) bindings[10];
        this.stickerView = (StickerView) bindings[3];
        this.toolbar = (Toolbar) bindings[1];
        this.verticalLine = (ImageView) bindings[5];
        setRootTag(root);
        // Marks everything dirty so the first rebind runs executeBindings and resets the flags.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock that invalidateAll and executeBindings use to write
        // them.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true for every id, including ones this layout does not know.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Do nothing. no variable is defined
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so every change is reported as not handled.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flags is the only work, because there are no expressions to evaluate.
            mDirtyFlags = 0;
        }
    }

}
