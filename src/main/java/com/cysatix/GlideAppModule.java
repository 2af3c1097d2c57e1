/*
 * Configures Glide at startup: the memory cache gets a quarter of the heap limit, and scanning the
 * manifest for modules is turned off.
 */
package com.cysatix;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.AppGlideModule;

public class GlideAppModule extends AppGlideModule {

	@Override
	public void applyOptions(Context context, GlideBuilder builder) {
		// The division is done in long before the int cast. For example, a 256 MB heap limit gives
		// a 64 MB cache.
		int memoryCacheSizeBytes = (int) (Runtime.getRuntime().maxMemory() / 4L);
		builder
			.setMemoryCache(new LruResourceCache(memoryCacheSizeBytes));
	}

	@Override
	public boolean isManifestParsingEnabled() {
		return false;
	}
}
