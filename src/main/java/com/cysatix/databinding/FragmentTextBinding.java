/*
 * Holds a text-editing screen's views: an edit button, style buttons, font and colour recyclers,
 * colour rows and a colour picker, with an included settings-buttons layout. It binds no variables
 * of its own. Its dirty bits come from invalidateAll and from changes reported by the child. Each
 * pass clears the bits and executes the child, which is also kept in step for invalidation,
 * pending checks and the lifecycle owner.
 */
package com.cysatix.databinding;

import afzkl.development.colorpickerview.view.ColorPickerView;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class FragmentTextBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Thirteen slots: the settings_buttons include under the root takes slot 1, and the ids
        // below take slots 2 to 12.
        INCLUDES = new ViewDataBinding.IncludedLayouts(13);
        INCLUDES.setIncludes(0, new String[]{"settings_buttons"}, new int[]{1},
                new int[]{style.popart.R.layout.settings_buttons});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(style.popart.R.id.content, 2);
        sViewsWithIds.put(style.popart.R.id.edit, 3);
        sViewsWithIds.put(style.popart.R.id.bold, 4);
        sViewsWithIds.put(style.popart.R.id.italic, 5);
        sViewsWithIds.put(style.popart.R.id.underlined, 6);
        sViewsWithIds.put(style.popart.R.id.fonts, 7);
        sViewsWithIds.put(style.popart.R.id.lnTextColor, 8);
        sViewsWithIds.put(style.popart.R.id.textColors, 9);
        sViewsWithIds.put(style.popart.R.id.lnBgColor, 10);
        sViewsWithIds.put(style.popart.R.id.bgColors, 11);
        sViewsWithIds.put(style.popart.R.id.colorPicker, 12);
    }

    @NonNull
    public final RecyclerView bgColorsRecycler;
    @NonNull
    public final ImageButton boldButton;
    @NonNull
    public final ColorPickerView colorPicker;
    @NonNull
    public final LinearLayout content;
    @Nullable
    public final SettingsButtonsBinding settingsButtons;
    @NonNull
    public final Button editButton;
    @NonNull
    public final RecyclerView fontsRecycler;
    @NonNull
    public final ImageButton italicButton;
    @NonNull
    public final LinearLayout lnBgColor;
    @NonNull
    public final LinearLayout lnTextColor;
    @NonNull
    public final RecyclerView textColorsRecycler;
    @NonNull
    public final ImageButton underlinedButton;
    /**
     * 0x1 is set by onChangeSettingsButtons and 0x2 by invalidateAll. No code here reads the
     * individual bits.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final RelativeLayout rootLayout;

    public FragmentTextBinding(@NonNull DataBindingComponent bindingComponent,
                                       @NonNull View root) {
        // One observed local field is reserved, and onFieldChange handles id 0 only.
        super(bindingComponent, root, 1);
        final Object[] bindings =
                mapBindings(bindingComponent, root, 13, INCLUDES, sViewsWithIds);
        this.bgColorsRecycler = (RecyclerView) bindings[11];
        this.boldButton = (ImageButton) bindings[4];
        this.colorPicker = (ColorPickerView) bindings[12];
        this.content = (LinearLayout) bindings[2];
        this.settingsButtons = (SettingsButtonsBinding) bindings[1];
        // Makes the included binding a child, so executeBindingsOn below runs it with this
        // binding.
        setContainedBinding(this.settingsButtons);
        this.editButton = (Button) bindings[3];
        this.fontsRecycler = (RecyclerView) bindings[7];
        this.italicButton = (ImageButton) bindings[5];
        this.lnBgColor = (LinearLayout) bindings[10];
        this.lnTextColor = (LinearLayout) bindings[8];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Only the root was found without an id entry, and its tag is cleared here.
        this.rootLayout.setTag(null);
        this.textColorsRecycler = (RecyclerView) bindings[9];
        this.underlinedButton = (ImageButton) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting 0x2 makes hasPendingBindings true until the next pass. The child holds
            // separate flags and is invalidated too.
            mDirtyFlags = 0x2L;
        }
        settingsButtons.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True if this binding has a bit set or the included binding has pending bindings.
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
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        settingsButtons.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local fields other than 0 are ignored.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeSettingsButtons(fieldId);
    }

    private boolean onChangeSettingsButtons(int fieldId) {
        // Field id 0 sets 0x1 and returns true so a rebind is requested, which then executes the
        // child.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are cleared without being examined, because the only work is running the child.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(settingsButtons);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
