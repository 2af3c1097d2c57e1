/*
 * A RequestManager subclass that creates GlideRequest builders and keeps its default options as
 * GlideOptions. as() is the factory for typed builders. Each load overload calls the superclass,
 * which returns a Drawable builder, and casts it to GlideRequest. That cast relies on the
 * superclass building it through the overridden as().
 */
package com.cysatix;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

public class GlideRequests extends RequestManager {

	/**
	 * Passes everything straight to RequestManager.
	 */
	public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
		super(glide, lifecycle, treeNode, context);
	}

	@Override
	protected void setRequestOptions(@NonNull RequestOptions toSet) {
		// A GlideOptions argument is stored as is. Any other RequestOptions is merged into a new
		// GlideOptions, so the stored default is always a GlideOptions.
		if (toSet instanceof GlideOptions) {
			super.setRequestOptions(toSet);
		} else {
			super.setRequestOptions(new GlideOptions().applyOptions(toSet));
		}
	}

	@CheckResult
	@NonNull
	@Override
	public <ResourceType> RequestBuilder<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
		// Every typed builder this manager hands out is a GlideRequest bound to this manager's
		// glide and context.
		return new GlideRequest<ResourceType>(glide, this, resourceClass, context);
	}

	/**
	 * Like the other private helpers here, this calls the superclass load and casts. The public
	 * override below only delegates.
	 */
	@CheckResult
	@NonNull
	private GlideRequest<Drawable> loadBitmap(@Nullable Bitmap bitmap) {
		return (GlideRequest<Drawable>) super.load(bitmap);
	}

	@CheckResult
	@NonNull
	@Override
	public RequestBuilder<Drawable> load(@Nullable Bitmap bitmap) {
		return loadBitmap(bitmap);
	}

	@CheckResult
	@NonNull
	private GlideRequest<Drawable> loadDrawable(@Nullable Drawable drawable) {
		return (GlideRequest<Drawable>) super.load(drawable);
	}

	@CheckResult
	@NonNull
	@Override
	public RequestBuilder<Drawable> load(@Nullable Drawable drawable) {
		return loadDrawable(drawable);
	}

	/**
	 * Public and final, unlike the other helpers, so callers can get the GlideRequest type
	 * directly for string and Uri models without a cast.
	 */
	@CheckResult
	@NonNull
	public final GlideRequest<Drawable> loadString(@Nullable String url) {
		return (GlideRequest<Drawable>) super.load(url);
	}

	@CheckResult
	@NonNull
	@Override
	public RequestBuilder<Drawable> load(@Nullable String url) {
		return loadString(url);
	}

	@CheckResult
	@NonNull
	public final GlideRequest<Drawable> loadUri(@Nullable Uri uri) {
		return (GlideRequest<Drawable>) super.load(uri);
	}

	@CheckResult
	@NonNull
	@Override
	public RequestBuilder<Drawable> load(@Nullable Uri uri) {
		return loadUri(uri);
	}

	@CheckResult
	@NonNull
	private GlideRequest<Drawable> loadFile(@Nullable File file) {
		return (GlideRequest<Drawable>) super.load(file);
	}

	@CheckResult
	@NonNull
	@Override
	public RequestBuilder<Drawable> load(@Nullable File file) {
		return loadFile(file);
	}

	/**
	 * Boxed Integer, so a null resource ID can be passed; the annotations accept drawable or raw
	 * IDs.
	 */
	@CheckResult
	@NonNull
	private GlideRequest<Drawable> loadResourceId(@DrawableRes @Nullable @RawRes Integer resourceId) {
		return (GlideRequest<Drawable>) super.load(resourceId);
	}

	@CheckResult
	@NonNull
	@Override
	public RequestBuilder<Drawable> load(@DrawableRes @Nullable @RawRes Integer resourceId) {
		return loadResourceId(resourceId);
	}

	/**
	 * Deprecated to match the URL overload it backs.
	 */
	@Deprecated
	@CheckResult
	private GlideRequest<Drawable> loadUrl(@Nullable URL url) {
		return (GlideRequest<Drawable>) super.load(url);
	}

	@Deprecated
	@CheckResult
	@Override
	public RequestBuilder<Drawable> load(@Nullable URL url) {
		return loadUrl(url);
	}

	@CheckResult
	@NonNull
	private GlideRequest<Drawable> loadBytes(@Nullable byte[] model) {
		return (GlideRequest<Drawable>) super.load(model);
	}

	@CheckResult
	@NonNull
	@Override
	public RequestBuilder<Drawable> load(@Nullable byte[] model) {
		return loadBytes(model);
	}

	/**
	 * The catch-all overload for any model type; it follows the same call-and-cast path.
	 */
	@CheckResult
	@NonNull
	private GlideRequest<Drawable> loadObject(@Nullable Object object) {
		return (GlideRequest<Drawable>) super.load(object);
	}

	@CheckResult
	@NonNull
	@Override
	public RequestBuilder<Drawable> load(@Nullable Object object) {
		return loadObject(object);
	}
}
