/*
 * Lazily creates and caches one instance of each RenderScript intrinsic and custom script, all
 * bound to one RenderScript context, so filters reuse them instead of recreating them. Every
 * getter is synchronized on the factory, so concurrent first calls still produce a single
 * instance, and only the first call to each getter pays the creation cost.
 */
package com.cysatix.cysatix2.tools;

import android.content.Context;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.renderscript.ScriptIntrinsicColorMatrix;
import android.renderscript.ScriptIntrinsicHistogram;
import android.renderscript.ScriptIntrinsicLUT;

import com.cysatix.ScriptC_blend;
import com.cysatix.ScriptC_imageart;
import com.cysatix.ScriptC_overlay;
import com.cysatix.ScriptC_threshold;

public class FiltersFactory {
	public Context context;
	/**
	 * Every script is created against this context; reassigning the field later does not rebind
	 * scripts that are already cached.
	 */
	public RenderScript renderScript;

	/**
	 * Each script field stays null until its getter first runs.
	 */
	private ScriptIntrinsicColorMatrix colorMatrix;
	private ScriptIntrinsicLUT lut;
	private ScriptIntrinsicHistogram histogram;
	private ScriptIntrinsicBlur blur;

	private ScriptC_threshold thresholdScript;
	private ScriptC_overlay overlayScript;
	private ScriptC_blend blendScript;
	private ScriptC_imageart imageArtScript;

	public FiltersFactory(Context context, RenderScript renderScript) {
		this.context = context;
		this.renderScript = renderScript;
	}

	public final synchronized ScriptIntrinsicColorMatrix getColorMatrix() {
		if (colorMatrix == null) {
			colorMatrix = ScriptIntrinsicColorMatrix.create(renderScript);
			// Set to greyscale once, at creation; any caller that changes the matrix changes it
			// for every later user.
			colorMatrix.setGreyscale();
		}

		return colorMatrix;
	}

	public final synchronized ScriptIntrinsicLUT getLut() {
		if (this.lut != null) return this.lut;
		// U8_4 is four unsigned bytes per pixel, matching ARGB_8888 bitmaps.
		this.lut = ScriptIntrinsicLUT.create(renderScript, Element.U8_4(renderScript));
		return this.lut;
	}

	public final synchronized ScriptIntrinsicHistogram getHistogram() {
		if (this.histogram != null) return this.histogram;
		// Single-channel U8 element, unlike the four-channel LUT and blur.
		this.histogram = ScriptIntrinsicHistogram.create(renderScript, Element.U8(renderScript));
		return this.histogram;
	}

	public final synchronized ScriptIntrinsicBlur getBlur() {
		if (this.blur != null) return this.blur;
		this.blur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
		return this.blur;
	}

	public final synchronized ScriptC_threshold getThresholdScript() {
		if (this.thresholdScript != null) return this.thresholdScript;
		// Custom scripts are built with their constructors on the same shared context instead of a
		// create factory.
		this.thresholdScript = new ScriptC_threshold(renderScript);
		return this.thresholdScript;
	}

	public final synchronized ScriptC_overlay getOverlayScript() {
		if (this.overlayScript != null) return this.overlayScript;
		this.overlayScript = new ScriptC_overlay(renderScript);
		return this.overlayScript;
	}

	public final synchronized ScriptC_blend getBlendScript() {
		if (this.blendScript != null) return this.blendScript;
		this.blendScript = new ScriptC_blend(renderScript);
		return this.blendScript;
	}

	public final synchronized ScriptC_imageart getImageArtScript() {
		if (this.imageArtScript != null) return this.imageArtScript;
		this.imageArtScript = new ScriptC_imageart(renderScript);
		return this.imageArtScript;
	}
}
