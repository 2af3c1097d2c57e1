/*
 * Returns Glide's request manager for a Context, cast to the app's GlideRequests subclass.
 */
package com.cysatix;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;

public final class GlideApp {
	@NonNull
	public static GlideRequests with(@NonNull Context context) {
		return (GlideRequests) Glide.with(context);
	}
}
