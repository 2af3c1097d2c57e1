/*
 * Data Binding adapters that apply layout attributes to views. Icons given as a Uri or string go
 * through the application's Picasso instance when they name the filter scheme, and through Glide
 * otherwise. The remaining adapters set view state directly: a pre-Lollipop tint, selection,
 * width, word capitalization, the seek-bar range and the typeface.
 */
package com.cysatix.cysatix2;

import android.databinding.BindingAdapter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.TransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.cysatix.GlideApp;
import com.cysatix.CysaTixApplication;
import com.cysatix.cysatix2.viewmodel.Range;

public class CustomBindingAdapters {

	@BindingAdapter("icon")
	public static void loadIconUri(ImageView imageView, @Nullable Uri iconUri) {
		if (iconUri == null) return;
		// Filter-scheme Uris, like those FilterUri builds, are drawn by Picasso, center-cropped to
		// the view's size with no fade. Any other scheme is loaded by Glide.
		if ("filter".equals(iconUri.getScheme())) {
			CysaTixApplication.getApp().picasso.load(iconUri)
						.noFade()
						.centerCrop()
						.fit()
						.into(imageView);
		} else {
			GlideApp.with(imageView.getContext()).load(iconUri).into(imageView);
		}
	}

	@BindingAdapter("icon")
	public static void setIconResource(ImageView imageView, @DrawableRes int drawable) {
		imageView.setImageResource(drawable);
	}

	@BindingAdapter("icon")
	public static void loadIconString(ImageView imageView, @Nullable String iconUri) {
		if (TextUtils.isEmpty(iconUri)) return;
		// This matches a prefix, not a parsed scheme, so any string beginning with "filter" goes
		// to Picasso. A null or empty value returns early and leaves the current image in place.
		if (iconUri.startsWith("filter")) {
			CysaTixApplication.getApp().picasso.load(iconUri)
					.noFade()
					.centerCrop()
					.fit()
					.into(imageView);
		} else {
			GlideApp.with(imageView.getContext()).load(iconUri).into(imageView);
		}
	}

	@BindingAdapter("tint")
	public static void applyTint(ImageView imageView, int tintColor) {
		// On Lollipop and later the method returns at once, so the color filter is applied only on
		// older versions.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) return;
		// mutate() gives this view its own drawable state, so the SRC_IN filter does not recolor
		// other views that share the drawable. The ImageView must already hold a drawable.
		Drawable drawable = imageView.getDrawable().mutate();
		drawable.setColorFilter(new PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_IN));
		imageView.setImageDrawable(drawable);
	}

	@BindingAdapter("selected")
	public static void setSelectedState(View view, boolean selected) {
		view.setSelected(selected);
	}

	@BindingAdapter("width")
	public static void setViewWidth(View view, int width) {
		// The view must already have layout params. The new width is written into them and set
		// back, which triggers a new layout.
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		lp.width = width;
		view.setLayoutParams(lp);
	}

	@BindingAdapter("capitalizeWords")
	public static void capitalizeWords(TextView tv) {
		tv.setTransformationMethod(new TransformationMethod() {
			@Override
			public CharSequence getTransformation(CharSequence source, View view) {
				// Uppercases the first character after each space and leaves the rest unchanged;
				// "hello  wORLD" becomes "Hello  WORLD". Only the plain space character starts a
				// new word, so tabs and newlines do not.
				StringBuilder sb = new StringBuilder();
				boolean isFirstLetter = true;
				for (int i = 0; i < source.length(); i++) {
					char currentChar = source.charAt(i);
					if (currentChar == ' ') isFirstLetter = true;
					else if (isFirstLetter) {
						currentChar = Character.toUpperCase(currentChar);
						isFirstLetter = false;
					}
					sb.append(currentChar);
				}
				return sb.toString();
			}

			@Override
			public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {

			}
		});
	}

	@BindingAdapter("range")
	public static void setRange(CrystalRangeSeekbar seekbar, Range range) {
		// Null ranges are ignored, and so are ranges equal to the current selection, so binding
		// the same value again does not call apply(). Both the start and the selected values are
		// updated.
		if (range == null
				|| (seekbar.getSelectedMaxValue().equals(range.max)
				&& seekbar.getSelectedMinValue().equals(range.min))) return;
		// store the new max and min values, then apply them
		seekbar.maxStartValue = seekbar.selectedMaxValue = range.max.floatValue();
		seekbar.minStartValue = seekbar.selectedMinValue = range.min.floatValue();
		seekbar.apply();
	}

	@BindingAdapter("typeface")
	public static void setTypeface(TextView tv, Typeface tf) {
		tv.setTypeface(tf, Typeface.NORMAL);
	}
}
