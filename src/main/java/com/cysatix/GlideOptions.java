/*
 * A RequestOptions subclass whose apply goes through applyOptions, so merging another option set
 * yields a GlideOptions. GlideRequests relies on this to store its defaults.
 */
package com.cysatix;

import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;

import com.bumptech.glide.request.RequestOptions;

public final class GlideOptions extends RequestOptions implements Cloneable {

	@CheckResult
	@NonNull
	public final GlideOptions applyOptions(@NonNull RequestOptions options) {
		return (GlideOptions) super.apply(options);
	}

	@Override
	@CheckResult
	@NonNull
	public final RequestOptions apply(@NonNull RequestOptions options) {
		return applyOptions(options);
	}
}
