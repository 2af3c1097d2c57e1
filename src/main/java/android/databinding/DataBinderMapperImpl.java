/*
 * Resolves data binding objects for the app's layouts by matching each layout resource id, and the
 * tag string on its root view, to one binding class. getDataBinder takes a layout id from the
 * R.layout constants and reads the root view's tag. It constructs the matching binding only when
 * the tag equals "layout/<layout name>_0". getLayoutId runs the same pairing backwards, from tag
 * string to layout id, while convertBrIdToString turns a numeric binding variable id into its name
 * by indexing a small static table. The methods share no mutable instance state, so calls need no
 * particular order.
 */
package android.databinding;

import android.view.View;

import com.cysatix.databinding.ActivityGalleryBinding;
import com.cysatix.databinding.ActivityCysatixBinding;
import com.cysatix.databinding.FragmentAboutBinding;
import com.cysatix.databinding.FragmentBlendModeBinding;
import com.cysatix.databinding.FragmentBlendsBinding;
import com.cysatix.databinding.FragmentCameraBinding;
import com.cysatix.databinding.FragmentChangeColorBinding;
import com.cysatix.databinding.FragmentFilterCaregoriesBinding;
import com.cysatix.databinding.FragmentGalleryBinding;
import com.cysatix.databinding.FragmentImageArtBinding;
import com.cysatix.databinding.FragmentCysatix2Binding;
import com.cysatix.databinding.FragmentCysatixBinding;
import com.cysatix.databinding.FragmentCysatixSettingsBinding;
import com.cysatix.databinding.FragmentCysatixStyleBinding;
import com.cysatix.databinding.FragmentSplitBinding;
import com.cysatix.databinding.FragmentTemplateBinding;
import com.cysatix.databinding.FragmentTextBinding;
import com.cysatix.databinding.FragmentWarholSettingsBinding;
import com.cysatix.databinding.ItemAddColorBinding;
import com.cysatix.databinding.ItemColorBinding;
import com.cysatix.databinding.ItemColorCircledBinding;
import com.cysatix.databinding.ItemColorTransparentBinding;
import com.cysatix.databinding.ItemFilterBinding;
import com.cysatix.databinding.ItemFilterCategoryBinding;
import com.cysatix.databinding.ItemGalleryBinding;
import com.cysatix.databinding.ItemTemplateBinding;
import com.cysatix.databinding.ItemTemplateBlendBinding;
import com.cysatix.databinding.ItemTemplateMaskBinding;
import com.cysatix.databinding.ItemTextBinding;
import com.cysatix.databinding.OptionButtonsBinding;
import com.cysatix.databinding.SaveAsDialogBinding;
import com.cysatix.databinding.SettingsButtonsBinding;

import style.popart.R;

/**
 * Mapper the data binding library can consult to turn an inflated layout into a typed binding.
 * Every layout it knows appears twice, once in getDataBinder and once in getLayoutId. Adding or
 * renaming a layout therefore means editing both switches with the same layout name and the same
 * tag string, or the two directions stop agreeing.
 */
class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Takes no arguments and sets no fields. All lookups are driven by the switch statements and
     * the static key table, so any instance behaves the same as any other.
     */
    public DataBinderMapperImpl() {
    }

    /**
     * Builds the binding for a single root view: layoutId picks the case, the view's tag confirms
     * it, and the component is passed to the binding constructor unchanged. An unknown layout id
     * yields null rather than an exception. A known id with a missing or unexpected tag throws, so
     * a caller can tell a layout this mapper does not handle apart from one it handles but whose
     * view is not tagged as expected.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // The case labels are R.layout constants, which Java accepts here only because they are
        // compile-time int constants; two labels with the same value would be rejected at compile
        // time.
        switch(layoutId) {
            // Every case below repeats this shape: read the tag, reject null, compare against the
            // single accepted string, then construct the binding or throw. For example, a view
            // whose tag is "layout/option_buttons_0", passed with R.layout.option_buttons, yields
            // an OptionButtonsBinding.
            case  R.layout.option_buttons: {
                // The tag is read as an Object because View.getTag can hold any value; only a
                // String equal to the expected text passes the check below.
                final Object tag = view.getTag();
                // A null tag means the view carries no layout marker at all. It is reported as a
                // plain RuntimeException, distinct from the IllegalArgumentException used further
                // down for a tag that is present but wrong.
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                // The literal sits on the left of equals, so the comparison is well defined for
                // any tag type. A tag that is not a String, or a String naming another layout or
                // another suffix such as "_1", falls through to the throw.
                if ("layout/option_buttons_0".equals(tag)) {
                    return new OptionButtonsBinding(bindingComponent, view);
                }
                // The message includes the received tag. When a view from one layout is passed
                // with another layout's id, the failure then shows which tag actually arrived.
                throw new IllegalArgumentException("The tag for option_buttons is invalid. Received: " + tag);
            }
            // Same tag rule as above: the root of this layout must carry "layout/save_as_dialog_0"
            // and nothing else.
            case  R.layout.save_as_dialog: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/save_as_dialog_0".equals(tag)) {
                    return new SaveAsDialogBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for save_as_dialog is invalid. Received: " + tag);
            }
            // Each case handles exactly one layout. A layout sharing a prefix with another, such
            // as settings_buttons and option_buttons, still needs its own exact tag.
            case  R.layout.settings_buttons: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/settings_buttons_0".equals(tag)) {
                    return new SettingsButtonsBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for settings_buttons is invalid. Received: " + tag);
            }
            // Activity layouts go through the same check as fragment and item layouts. Nothing
            // here depends on what kind of component inflated the view, only on the id and tag.
            case  R.layout.activity_gallery: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_gallery_0".equals(tag)) {
                    return new ActivityGalleryBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_gallery is invalid. Received: " + tag);
            }
            case  R.layout.activity_cysatix: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_cysatix_0".equals(tag)) {
                    return new ActivityCysatixBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_cysatix is invalid. Received: " + tag);
            }
            // The binding constructors receive the same view that was checked. Nothing is inflated
            // or copied in this method, so the binding wraps the caller's existing view.
            case  R.layout.fragment_about: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/fragment_about_0".equals(tag)) {
                    return new FragmentAboutBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_about is invalid. Received: " + tag);
            }
            case  R.layout.fragment_blend_mode: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/fragment_blend_mode_0".equals(tag)) {
                    return new FragmentBlendModeBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_blend_mode is invalid. Received: " + tag);
            }
            case  R.layout.fragment_blends: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/fragment_blends_0".equals(tag)) {
                    return new FragmentBlendsBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_blends is invalid. Received: " + tag);
            }
            case  R.layout.fragment_camera: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/fragment_camera_0".equals(tag)) {
                    return new FragmentCameraBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_camera is invalid. Received: " + tag);
            }
            case  R.layout.fragment_change_color: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/fragment_change_color_0".equals(tag)) {
                    return new FragmentChangeColorBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_change_color is invalid. Received: " + tag);
            }
            case  R.layout.fragment_filter_caregories: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/fragment_filter_caregories_0".equals(tag)) {
                    return new FragmentFilterCaregoriesBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_filter_caregories is invalid. Received: " + tag);
            }
            case  R.layout.fragment_gallery: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/fragment_gallery_0".equals(tag)) {
                    return new FragmentGalleryBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_gallery is invalid. Received: " + tag);
            }
            case  R.layout.fragment_image_art: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/fragment_image_art_0".equals(tag)) {
                    return new FragmentImageArtBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_image_art is invalid. Received: " + tag);
            }
            case  R.layout.fragment_cysatix: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/fragment_cysatix_0".equals(tag)) {
                    return new FragmentCysatixBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_cysatix is invalid. Received: " + tag);
            }
            // This case and the one above are separate layouts whose names differ only by a
            // trailing 2. That digit is part of the layout name, while the "_0" at the end of each
            // tag is a separate suffix, so the two tags never match each other.
            case  R.layout.fragment_cysatix2: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/fragment_cysatix2_0".equals(tag)) {
                    return new FragmentCysatix2Binding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_cysatix2 is invalid. Received: " + tag);
            }
            case  R.layout.fragment_cysatix_settings: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/fragment_cysatix_settings_0".equals(tag)) {
                    return new FragmentCysatixSettingsBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_cysatix_settings is invalid. Received: " + tag);
            }
            case  R.layout.fragment_cysatix_style: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/fragment_cysatix_style_0".equals(tag)) {
                    return new FragmentCysatixStyleBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_cysatix_style is invalid. Received: " + tag);
            }
            case  R.layout.fragment_split: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/fragment_split_0".equals(tag)) {
                    return new FragmentSplitBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_split is invalid. Received: " + tag);
            }
            case  R.layout.fragment_template: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/fragment_template_0".equals(tag)) {
                    return new FragmentTemplateBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_template is invalid. Received: " + tag);
            }
            case  R.layout.fragment_text: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/fragment_text_0".equals(tag)) {
                    return new FragmentTextBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_text is invalid. Received: " + tag);
            }
            case  R.layout.fragment_warhol_settings: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/fragment_warhol_settings_0".equals(tag)) {
                    return new FragmentWarholSettingsBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_warhol_settings is invalid. Received: " + tag);
            }
            // The remaining cases cover layouts whose names start with item_. They follow the same
            // tag rule, so each inflated item root needs its own tag before a binding can be built
            // for it.
            case  R.layout.item_add_color: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/item_add_color_0".equals(tag)) {
                    return new ItemAddColorBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_add_color is invalid. Received: " + tag);
            }
            case  R.layout.item_color: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/item_color_0".equals(tag)) {
                    return new ItemColorBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_color is invalid. Received: " + tag);
            }
            case  R.layout.item_color_circled: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/item_color_circled_0".equals(tag)) {
                    return new ItemColorCircledBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_color_circled is invalid. Received: " + tag);
            }
            case  R.layout.item_color_transparent: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/item_color_transparent_0".equals(tag)) {
                    return new ItemColorTransparentBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_color_transparent is invalid. Received: " + tag);
            }
            case  R.layout.item_filter: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/item_filter_0".equals(tag)) {
                    return new ItemFilterBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_filter is invalid. Received: " + tag);
            }
            case  R.layout.item_filter_category: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/item_filter_category_0".equals(tag)) {
                    return new ItemFilterCategoryBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_filter_category is invalid. Received: " + tag);
            }
            case  R.layout.item_gallery: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/item_gallery_0".equals(tag)) {
                    return new ItemGalleryBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_gallery is invalid. Received: " + tag);
            }
            case  R.layout.item_template: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/item_template_0".equals(tag)) {
                    return new ItemTemplateBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_template is invalid. Received: " + tag);
            }
            case  R.layout.item_template_blend: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/item_template_blend_0".equals(tag)) {
                    return new ItemTemplateBlendBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_template_blend is invalid. Received: " + tag);
            }
            // Like its neighbours, this accepts a single tag. A view from item_template passed
            // with this layout's id throws, even though the names share a prefix.
            case  R.layout.item_template_mask: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/item_template_mask_0".equals(tag)) {
                    return new ItemTemplateMaskBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_template_mask is invalid. Received: " + tag);
            }
            case  R.layout.item_text: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/item_text_0".equals(tag)) {
                    return new ItemTextBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_text is invalid. Received: " + tag);
            }
            // Any id not listed returns null instead of throwing. The view and its tag are not
            // read at all in that case.
            default:
                return null;
        }
    }

    /**
     * Reverse of getDataBinder: maps a root-view tag string to the layout id whose case accepts
     * it. For example, "layout/item_color_0" returns R.layout.item_color. Passing that id together
     * with a view tagged the same string to getDataBinder then yields an ItemColorBinding.
     */
    @Override
    public int getLayoutId(String tag) {
        // A null tag returns 0 before the switch, because switching on a null String would throw a
        // NullPointerException.
        if (tag == null) {
            return 0;
        }
        // A String switch compares by content (hash code, then equals). The order of the cases
        // therefore has no effect on the result and may differ freely from the order in
        // getDataBinder.
        switch (tag) {
            case "layout/fragment_cysatix_0":
                return R.layout.fragment_cysatix;
            case "layout/fragment_template_0":
                return R.layout.fragment_template;
            case "layout/item_filter_category_0":
                return R.layout.item_filter_category;
            case "layout/fragment_image_art_0":
                return R.layout.fragment_image_art;
            case "layout/item_text_0":
                return R.layout.item_text;
            case "layout/item_filter_0":
                return R.layout.item_filter;
            case "layout/fragment_gallery_0":
                return R.layout.fragment_gallery;
            case "layout/fragment_blend_mode_0":
                return R.layout.fragment_blend_mode;
            case "layout/option_buttons_0":
                return R.layout.option_buttons;
            case "layout/fragment_text_0":
                return R.layout.fragment_text;
            case "layout/item_add_color_0":
                return R.layout.item_add_color;
            case "layout/item_color_transparent_0":
                return R.layout.item_color_transparent;
            case "layout/fragment_warhol_settings_0":
                return R.layout.fragment_warhol_settings;
            case "layout/settings_buttons_0":
                return R.layout.settings_buttons;
            case "layout/activity_cysatix_0":
                return R.layout.activity_cysatix;
            case "layout/item_gallery_0":
                return R.layout.item_gallery;
            case "layout/fragment_change_color_0":
                return R.layout.fragment_change_color;
            case "layout/save_as_dialog_0":
                return R.layout.save_as_dialog;
            case "layout/item_template_0":
                return R.layout.item_template;
            case "layout/fragment_cysatix_settings_0":
                return R.layout.fragment_cysatix_settings;
            case "layout/fragment_blends_0":
                return R.layout.fragment_blends;
            case "layout/fragment_split_0":
                return R.layout.fragment_split;
            case "layout/item_template_mask_0":
                return R.layout.item_template_mask;
            case "layout/item_color_0":
                return R.layout.item_color;
            case "layout/fragment_camera_0":
                return R.layout.fragment_camera;
            case "layout/item_color_circled_0":
                return R.layout.item_color_circled;
            case "layout/activity_gallery_0":
                return R.layout.activity_gallery;
            case "layout/fragment_cysatix2_0":
                return R.layout.fragment_cysatix2;
            case "layout/fragment_about_0":
                return R.layout.fragment_about;
            case "layout/item_template_blend_0":
                return R.layout.item_template_blend;
            case "layout/fragment_filter_caregories_0":
                return R.layout.fragment_filter_caregories;
            case "layout/fragment_cysatix_style_0":
                return R.layout.fragment_cysatix_style;
            // Unknown tags end up here, including ones that differ only in suffix, such as
            // "layout/item_text_1", and ones that differ only in case.
            default:
                break;
        }
        // 0 serves as the not-found value for both a null and an unknown tag. Android does not
        // assign 0 as a resource id, so it cannot be confused with a real layout.
        return 0;
    }

    /**
     * Translates a binding variable id into its name by position in InnerBrLookup.sKeys. With the
     * current table, 0 gives "_all", 1 gives "range" and 2 gives "viewModel".
     */
    @Override
    public String convertBrIdToString(int localId) {
        // Both bounds are checked, so negative ids and ids past the end return null instead of
        // throwing ArrayIndexOutOfBoundsException. With three keys, both 3 and -1 return null.
        if (localId >= 0 && localId < InnerBrLookup.sKeys.length) {
            return InnerBrLookup.sKeys[localId];
        }
        return null;
    }

    /**
     * Variant for a binding built over several root views. It returns null for every layout id, so
     * none of the layouts here is resolved through this path.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    /**
     * Holder for the id-to-name table. As a nested static class, it is initialized only when sKeys
     * is first read, which happens on the first convertBrIdToString call rather than when the
     * mapper class loads.
     */
    private static class InnerBrLookup {
        /**
         * The array index is the numeric variable id, so entries must stay in id order. Inserting
         * a name in the middle would shift every later id to a different string.
         */
        static String[] sKeys = new String[]{
            "_all"
            ,"range"
            ,"viewModel"
            };
    }
}
