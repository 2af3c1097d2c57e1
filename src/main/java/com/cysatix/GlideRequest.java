/*
 * Extends Glide's RequestBuilder so that builders made from it are GlideRequest objects. Each
 * public override either delegates to a private helper that calls the superclass and casts the
 * result, or casts the superclass result directly. The casts rely on the superclass returning this
 * same builder type. GlideRequests.as creates these builders, and getDownloadOnlyRequest derives a
 * File-typed builder from this one.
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
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

	/**
	 * Used by getDownloadOnlyRequest to make a builder of another result type, File, that starts
	 * from this builder's settings.
	 */
	private GlideRequest(@NonNull Class<TranscodeType> transcodeClass, @NonNull RequestBuilder<?> other) {
		super(transcodeClass, other);
	}

	/**
	 * Package-private; GlideRequests.as calls it to create one builder per requested resource
	 * type.
	 */
	GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
		super(glide, requestManager, transcodeClass, context);
	}

	/**
	 * Merges options through the superclass and casts the result back. apply and
	 * getDownloadOnlyRequest both go through here.
	 */
	@CheckResult
	@NonNull
	private GlideRequest<TranscodeType> applyOptions(@NonNull RequestOptions options) {
		return (GlideRequest<TranscodeType>) super.apply(options);
	}

	@CheckResult
	@NonNull
	@Override
	public RequestBuilder<TranscodeType> apply(@NonNull RequestOptions options) {
		return applyOptions(options);
	}

	/**
	 * Each private load helper calls the matching superclass overload and casts the result. The
	 * public override below it just delegates, so every model type follows the same path, and the
	 * annotations allow a null model.
	 */
	@CheckResult
	@NonNull
	private GlideRequest<TranscodeType> loadObject(@Nullable Object object) {
		return (GlideRequest<TranscodeType>) super.load(object);
	}

	@CheckResult
	@NonNull
	private GlideRequest<TranscodeType> loadBitmap(@Nullable Bitmap bitmap) {
		return (GlideRequest<TranscodeType>) super.load(bitmap);
	}

	@CheckResult
	@NonNull
	@Override
	public RequestBuilder<TranscodeType> load(@Nullable Bitmap bitmap) {
		return loadBitmap(bitmap);
	}

	@CheckResult
	@NonNull
	private GlideRequest<TranscodeType> loadDrawable(@Nullable Drawable drawable) {
		return (GlideRequest<TranscodeType>) super.load(drawable);
	}

	@CheckResult
	@NonNull
	@Override
	public RequestBuilder<TranscodeType> load(@Nullable Drawable drawable) {
		return loadDrawable(drawable);
	}

	@CheckResult
	@NonNull
	private GlideRequest<TranscodeType> loadString(@Nullable String string) {
		return (GlideRequest<TranscodeType>) super.load(string);
	}

	@CheckResult
	@NonNull
	@Override
	public RequestBuilder<TranscodeType> load(@Nullable String string) {
		return loadString(string);
	}

	@CheckResult
	@NonNull
	private GlideRequest<TranscodeType> loadUri(@Nullable Uri uri) {
		return (GlideRequest<TranscodeType>) super.load(uri);
	}

	@CheckResult
	@NonNull
	@Override
	public RequestBuilder<TranscodeType> load(@Nullable Uri uri) {
		return loadUri(uri);
	}

	@CheckResult
	@NonNull
	private GlideRequest<TranscodeType> loadFile(@Nullable File file) {
		return (GlideRequest<TranscodeType>) super.load(file);
	}

	@CheckResult
	@NonNull
	@Override
	public RequestBuilder<TranscodeType> load(@Nullable File file) {
		return loadFile(file);
	}

	/**
	 * Integer rather than int so that null can be passed; the annotations allow drawable or raw
	 * resource IDs.
	 */
	@CheckResult
	@NonNull
	private GlideRequest<TranscodeType> loadResourceId(@DrawableRes @Nullable @RawRes Integer resourceId) {
		return (GlideRequest<TranscodeType>) super.load(resourceId);
	}

	@CheckResult
	@NonNull
	@Override
	public RequestBuilder<TranscodeType> load(@DrawableRes @Nullable @RawRes Integer resourceId) {
		return loadResourceId(resourceId);
	}

	/**
	 * The URL helper and its override both carry the deprecation marker of the overload they
	 * replace.
	 */
	@Deprecated
	@CheckResult
	private GlideRequest<TranscodeType> loadUrl(@Nullable URL url) {
		return (GlideRequest<TranscodeType>) super.load(url);
	}

	@Deprecated
	@CheckResult
	@Override
	public RequestBuilder<TranscodeType> load(@Nullable URL url) {
		return loadUrl(url);
	}

	@CheckResult
	@NonNull
	private GlideRequest<TranscodeType> loadBytes(@Nullable byte[] model) {
		return (GlideRequest<TranscodeType>) super.load(model);
	}

	@CheckResult
	@NonNull
	@Override
	public RequestBuilder<TranscodeType> load(@Nullable byte[] model) {
		return loadBytes(model);
	}

	@CheckResult
	@NonNull
	@Override
	public RequestBuilder<TranscodeType> load(@Nullable Object object) {
		return loadObject(object);
	}

	/**
	 * Creates a File-typed builder through the private constructor and applies the library's
	 * DOWNLOAD_ONLY_OPTIONS to it.
	 */
	@CheckResult
	@NonNull
	@Override
	protected RequestBuilder<File> getDownloadOnlyRequest() {
		return new GlideRequest<File>(File.class, this).applyOptions(DOWNLOAD_ONLY_OPTIONS);
	}

	// Overridden to avoid returning RequestBuilder.

	@CheckResult
	@Override
	public RequestBuilder<TranscodeType> clone() {
		// The cast relies on the superclass clone returning a GlideRequest.
		return (GlideRequest<TranscodeType>) super.clone();
	}

	/**
	 * Glide loads the thumbnail at this fraction of the target size. For example, 0.5 on a 400×400
	 * target gives 200×200.
	 */
	@CheckResult
	@NonNull
	@Override
	public RequestBuilder<TranscodeType> thumbnail(float sizeMultiplier) {
		return (GlideRequest<TranscodeType>) super.thumbnail(sizeMultiplier);
	}

	@SafeVarargs
	@CheckResult
	@NonNull
	@Override
	public final RequestBuilder<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType>... requests) {
		return (GlideRequest<TranscodeType>) super.thumbnail(requests);
	}

	@CheckResult
	@NonNull
	@Override
	public RequestBuilder<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType> imageRequest) {
		return (GlideRequest<TranscodeType>) super.thumbnail(imageRequest);
	}

	@NonNull
	@Override
	public RequestBuilder<TranscodeType> error(@Nullable RequestBuilder<TranscodeType> errorBuilder) {
		return (GlideRequest<TranscodeType>) super.error(errorBuilder);
	}

	/**
	 * addListener adds to the listeners already set, while listener below replaces them.
	 */
	@CheckResult
	@NonNull
	@Override
	public RequestBuilder<TranscodeType> addListener(@Nullable RequestListener<TranscodeType> requestListener) {
		return (GlideRequest<TranscodeType>) super.addListener(requestListener);
	}

	@CheckResult
	@NonNull
	@Override
	public RequestBuilder<TranscodeType> listener(@Nullable RequestListener<TranscodeType> requestListener) {
		return (GlideRequest<TranscodeType>) super.listener(requestListener);
	}

	/**
	 * The wildcard bound accepts transitions written for any supertype of the result type.
	 */
	@CheckResult
	@NonNull
	@Override
	public RequestBuilder<TranscodeType> transition(@NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
		return (GlideRequest<TranscodeType>) super.transition(transitionOptions);
	}
}
