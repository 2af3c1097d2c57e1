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
	public RenderScript renderScript;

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
			colorMatrix.setGreyscale();
		}

		return colorMatrix;
	}

	public final synchronized ScriptIntrinsicLUT getLut() {
		if (this.lut != null) return this.lut;
		ScriptIntrinsicLUT lut = ScriptIntrinsicLUT.create(renderScript, Element.U8_4(renderScript));
		this.lut = lut;
		return lut;
	}

	public final synchronized ScriptIntrinsicHistogram getHistogram() {
		if (this.histogram != null) return this.histogram;
		ScriptIntrinsicHistogram histogram = ScriptIntrinsicHistogram.create(renderScript, Element.U8(renderScript));
		this.histogram = histogram;
		return histogram;
	}

	public final synchronized ScriptIntrinsicBlur getBlur() {
		if (this.blur != null) return this.blur;
		ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
		this.blur = blur;
		return blur;
	}

	public final synchronized ScriptC_threshold getThresholdScript() {
		if (this.thresholdScript != null) return this.thresholdScript;
		ScriptC_threshold thresholdScript = new ScriptC_threshold(renderScript);
		this.thresholdScript = thresholdScript;
		return thresholdScript;
	}

	public final synchronized ScriptC_overlay getOverlayScript() {
		if (this.overlayScript != null) return this.overlayScript;
		ScriptC_overlay overlayScript = new ScriptC_overlay(renderScript);
		this.overlayScript = overlayScript;
		return overlayScript;
	}

	public final synchronized ScriptC_blend getBlendScript() {
		if (this.blendScript != null) return this.blendScript;
		ScriptC_blend blendScript = new ScriptC_blend(renderScript);
		this.blendScript = blendScript;
		return blendScript;
	}

	public final synchronized ScriptC_imageart getImageArtScript() {
		if (this.imageArtScript != null) return this.imageArtScript;
		ScriptC_imageart imageartScript = new ScriptC_imageart(renderScript);
		this.imageArtScript = imageartScript;
		return imageartScript;
	}
}
