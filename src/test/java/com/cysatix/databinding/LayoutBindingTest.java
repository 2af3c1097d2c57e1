/*
 * Inflates every listed layout under the app theme, binds it through DataBindingUtil and checks
 * each binding by reflection. The check is that every View field and every nested-binding field of
 * the binding class was filled. A failed assertion names the layout when binding gives no object,
 * and otherwise names the binding class and field left null.
 */
package com.cysatix.databinding;

import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import style.popart.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutBindingTest {

	/** Each layout that has a binding class, bound through DataBindingUtil, fills every view field of its binding. */
	@Test
	public void eachBindingFindsAllItsViews() throws Exception {
		// The theme wrapper lets attributes that the layouts take from AppTheme resolve during
		// inflation.
		Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
		int[] layouts = {R.layout.activity_cysatix, R.layout.activity_gallery, R.layout.fragment_about,
				R.layout.fragment_blend_mode, R.layout.fragment_blends, R.layout.fragment_camera,
				R.layout.fragment_change_color, R.layout.fragment_cysatix2, R.layout.fragment_cysatix,
				R.layout.fragment_cysatix_settings, R.layout.fragment_cysatix_style,
				R.layout.fragment_filter_caregories, R.layout.fragment_gallery, R.layout.fragment_image_art,
				R.layout.fragment_split, R.layout.fragment_template, R.layout.fragment_text,
				R.layout.fragment_warhol_settings, R.layout.item_add_color, R.layout.item_color,
				R.layout.item_color_circled, R.layout.item_color_transparent, R.layout.item_filter,
				R.layout.item_filter_category, R.layout.item_gallery, R.layout.item_template,
				R.layout.item_template_blend, R.layout.item_template_mask, R.layout.item_text,
				R.layout.option_buttons, R.layout.save_as_dialog, R.layout.settings_buttons};
		for (int layout : layouts) {
			// A null parent inflates the layout as its own root, with nothing attached.
			View root = LayoutInflater.from(context).inflate(layout, null);
			ViewDataBinding binding = DataBindingUtil.bind(root);
			assertNotNull(context.getResources().getResourceEntryName(layout), binding);
			// Static fields are skipped, and so is every field that is neither a View nor a
			// ViewDataBinding. A ViewDataBinding field is the binding of an included layout.
			for (Field field : binding.getClass().getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers())
						|| !(View.class.isAssignableFrom(field.getType()) || ViewDataBinding.class.isAssignableFrom(field.getType()))) {
					continue;
				}
				// Fields of the generated class may not be public, so access is forced before
				// reading.
				field.setAccessible(true);
				assertNotNull(binding.getClass().getSimpleName() + "." + field.getName(), field.get(binding));
			}
		}
	}
}
