/*
 * In-place image filters built on RenderScript. Each step wraps a Bitmap in an Allocation, runs an
 * intrinsic or a script kernel over it, copies the result back and destroys the allocations.
 * Scripts and the RenderScript context come from the caller or from FiltersFactory, so one script
 * object is reused across calls and its globals (mask, colors, softness) are overwritten on every
 * run. Compound filters chain the simpler ones in a fixed order. computeHistogram produces the
 * HistogramData that applyLevels consumes. Several steps recycle the mask bitmap they receive, so
 * a mask must not be used after it is passed in.
 */
package com.cysatix.cysatix2.filters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.renderscript.ScriptIntrinsicColorMatrix;
import android.renderscript.ScriptIntrinsicHistogram;
import android.renderscript.ScriptIntrinsicLUT;
import android.renderscript.Short4;
import android.text.TextUtils;

import com.cysatix.ScriptC_blend;
import com.cysatix.ScriptC_overlay;
import com.cysatix.ScriptC_threshold;
import com.cysatix.cysatix2.tools.FiltersFactory;
import com.cysatix.cysatix2.tools.HelperFunctions;
import com.cysatix.utils.BitmapUtils;

import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.io.InputStream;

/**
 * Class with inplace function for image filtering.
 */
public class FilterFunctions {

    /**
     * Blurs in place. A radius of zero or less leaves the bitmap untouched. ScriptIntrinsicBlur
     * rejects radii above 25, so radius must not exceed 25.
     */
    public static void blurBitmap(RenderScript renderScript, ScriptIntrinsicBlur blur, Bitmap bitmap, float radius) {
        if (radius > 0) {
            Allocation inoutAlloc = Allocation.createFromBitmap(renderScript, bitmap);
            blur.setInput(inoutAlloc);
            blur.setRadius(radius);
            blur.forEach(inoutAlloc);
            inoutAlloc.copyTo(bitmap);
            inoutAlloc.destroy();
        }
    }

    /**
     * Packs each color into one U8_4 element and passes the count as colorCount. It then runs one of
     * two kernels over the bitmap in place.
     */
    public static void applyThreshold(RenderScript renderScript, ScriptC_threshold thresholdScript, Bitmap bitmap, int[] colors, boolean smoothEdges) {
        // colors must be non-null because its length sizes the allocation. Each int becomes one
        // 4-byte element.
        Allocation colorAllocation = Allocation.createSized(renderScript, Element.U8_4(renderScript), colors.length);
        colorAllocation.copyFrom(BitmapUtils.toRgbaBytes(colors));

        //Bind colors to the script's pointer slot
        thresholdScript.allocation = colorAllocation;
        if (colorAllocation == null) {
            thresholdScript.bindAllocation(null, 1);
        } else {
            thresholdScript.bindAllocation(colorAllocation, 1);
        }
        thresholdScript.set_colorCount(colors.length);

        Allocation inoutAlloc = Allocation.createFromBitmap(renderScript, bitmap);
        if (smoothEdges) {
            // The edge radius grows with height: a 1200 px tall bitmap gives 1200 / 300 = 4, and
            // anything under 600 px gives 1 through the max floor.
            thresholdScript.set_edgeRadius(Math.max(1, bitmap.getHeight() / 300));
            thresholdScript.forEach_thresholdWithLines(inoutAlloc);
        } else {
            thresholdScript.forEach_threshold(inoutAlloc);
        }
        inoutAlloc.copyTo(bitmap);

        colorAllocation.destroy();
        inoutAlloc.destroy();
    }

    public static void applyColorMatrix(RenderScript renderScript, ScriptIntrinsicColorMatrix matrix, Bitmap bitmap) {
        Allocation inoutAlloc = Allocation.createFromBitmap(renderScript, bitmap);
        // One allocation serves as input and output, so the matrix already configured on the
        // intrinsic rewrites the pixels in place.
        matrix.forEach(inoutAlloc, inoutAlloc);
        inoutAlloc.copyTo(bitmap);

        inoutAlloc.destroy();
    }

    public static HistogramData computeHistogram(RenderScript renderScript, ScriptIntrinsicHistogram histogram, Bitmap bitmap) {
        // A null bitmap yields the full 0..255 range, which applyLevels turns into a near-identity
        // stretch.
        if (bitmap == null) return new HistogramData(0,255);
        int low = 0;
        int high = 0;
        int[] counts = new int[256];

        int pixels = bitmap.getWidth() * bitmap.getHeight();
        Allocation inoutAlloc = Allocation.createFromBitmap(renderScript, bitmap);
        Allocation outAlloc = Allocation.createSized(renderScript, Element.U32(renderScript), 256);
        histogram.setOutput(outAlloc);
        histogram.forEach(inoutAlloc);
        outAlloc.copyTo(counts);

        // A bin counts as occupied when it holds more than 0.15% of all pixels. A 1000x1000 image
        // has 1,000,000 pixels, so a bin needs more than 1500 of them.
        int lowBorder = (int) ((float) pixels * 0.0015f);
        // The break ends the scan at the first occupied bin. If no bin qualifies, low stays 0, the
        // same result as bin 0 qualifying.
        for (int i = 0; i < 256 && low == 0; i++) {
            if (counts[i] > lowBorder) {
                low = i;
                break;
            }
        }
        // Scans down from 255 and stops once high becomes nonzero, that is, at the highest
        // occupied bin.
        for (int i = 255; i >= 0 && high == 0; i--) {
            if (counts[i] > lowBorder) {
                high = i;
            }
        }
        // The range is narrowed more at the top than at the bottom. For example, low 20 and high
        // 220 give dif 200, so low becomes 20 + 16 = 36 and high becomes 220 - 33 = 187.
        int dif = high - low;
        low += dif / 12;
        high -= dif / 6;

        inoutAlloc.destroy();
        outAlloc.destroy();

        return new HistogramData(low, high);
    }

    /**
     * Builds one curve shared by red, green and blue and forces alpha to 255. Inputs below low map
     * to 0, inputs above high map to 255, and values in between are stretched linearly.
     */
    public static void applyLevels(RenderScript renderScript, ScriptIntrinsicLUT lut, Bitmap bitmap, HistogramData histogram) {
        int low = histogram.low;
        int high = histogram.high;
        int gray;
        for (int i = 0; i < 256; i++) {
            if (i < low) {
                gray = 0;
            } else if (i > high) {
                gray = 255;
            } else {
                // With low 36 and high 187, input 111 maps to 256 * 75 / 151 = 127. The factor 256
                // lets inputs near high exceed 255, hence the clamp. When low equals high, 0.0 / 0
                // is NaN, which casts to 0.
                gray = (int) (256. * (i - low) / (high - low));
                if (gray < 0) gray = 0;
                if (gray > 255) gray = 255;
            }
            lut.setAlpha(i, 255);
            lut.setRed(i, gray);
            lut.setGreen(i, gray);
            lut.setBlue(i, gray);
        }

        Allocation inoutAlloc = Allocation.createFromBitmap(renderScript, bitmap);
        lut.forEach(inoutAlloc, inoutAlloc);
        inoutAlloc.copyTo(bitmap);
        inoutAlloc.destroy();
    }

    /**
     * Runs the blend kernel over bitmap with maskBmp as its mask, passing the mask's own size
     * along with softness and blend mode. The mask is recycled at the end, so it belongs to this
     * method once passed in.
     */
    public static void applyBlend(RenderScript renderScript, ScriptC_blend blendScript, Bitmap bitmap, Bitmap maskBmp, BlendFilterData data) {
        int width = maskBmp.getWidth();
        int height = maskBmp.getHeight();

        Allocation inputAllocation = Allocation.createFromBitmap(renderScript, maskBmp);
        blendScript.set_mask(inputAllocation);
        blendScript.set_softness(data.getSoftness());
        blendScript.set_maskHeight(height);
        blendScript.set_maskWidth(width);
        blendScript.set_blendMode(data.getBlendMode());

        Allocation inoutAlloc = Allocation.createFromBitmap(renderScript, bitmap);
        blendScript.forEach_blend(inoutAlloc);
        inoutAlloc.copyTo(bitmap);
        inputAllocation.destroy();
        inoutAlloc.destroy();

        maskBmp.recycle();
    }

    /**
     * Asset URLs are opened through AssetManager after stripping the prefix; anything else is read
     * as a file path. An IOException or a file that does not decode returns null.
     */
    private static Bitmap loadScaledBitmap(Context context, String maskResId, int sizePercent, int dstWidth, int dstHeight) {
        Bitmap maskBmp;
        try {
            if (maskResId.contains("android_asset")) {
                try (InputStream in = context.getAssets().open(maskResId.replace("file:///android_asset/", ""))) {
                    maskBmp = BitmapFactory.decodeStream(in, null, null);
                }
            } else {
                maskBmp = BitmapFactory.decodeFile(maskResId.replace("file://", ""));
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        if (maskBmp == null) return null;
        // Sets k, the fraction of the target's longer side. Under 2 percent gives 0.005. From 2 to
        // 97 percent gives a quarter of the percent (50 gives 0.125). 98 and 99 give 0.5. 100 or
        // more use the full percent (100 gives 1.0).
        float k = sizePercent / 100f;
        if (sizePercent < 2) {
            k = 0.005f;
        } else if (sizePercent < 98) {
            k /= 4f;
        } else if (sizePercent == 98 || sizePercent == 99) {
            k = 0.5f;
        }
        if (k <= 0) {
            k = 0.01f;
        }
        // Height follows the mask's aspect ratio. For a 1000x800 target at 50 percent, maskSize is
        // max(2, 1000 * 0.125) = 125, so a 200x400 mask scales to 125x250.
        float dif = (float) maskBmp.getHeight() / maskBmp.getWidth();
        int maskSize = Math.max(2, (int) (Math.max(dstWidth, dstHeight) * k));
        Bitmap scaledBmp = Bitmap.createScaledBitmap(maskBmp, maskSize, (int) (maskSize * dif), true);

        // createScaledBitmap can return the source bitmap itself, so the source is recycled only
        // when a new bitmap came back.
        if (!maskBmp.equals(scaledBmp)) {
            maskBmp.recycle();
        }

        // Only one axis is trimmed, height checked first, and the crop is centered. At size 100, a
        // 500x500 mask on a 1000x800 target scales to 1000x1000; c is 100, so the crop is
        // 1000x800.
        if (scaledBmp.getHeight() > dstHeight) {
            int c = (scaledBmp.getHeight() - dstHeight) / 2;
            Bitmap cropped = Bitmap.createBitmap(scaledBmp, 0, c, scaledBmp.getWidth(), scaledBmp.getHeight() - c * 2);
            scaledBmp.recycle();
            scaledBmp = cropped;
        } else if (scaledBmp.getWidth() > dstWidth) {
            int c = (scaledBmp.getWidth() - dstWidth) / 2;
            Bitmap cropped = Bitmap.createBitmap(scaledBmp, c, 0, scaledBmp.getWidth() - c * 2, scaledBmp.getHeight());
            scaledBmp.recycle();
            scaledBmp = cropped;
        }

        return scaledBmp;
    }

    /**
     * Does nothing without an image path, a readable image or a histogram. Size 100 makes the
     * mask's longer side match the bitmap's.
     */
    public static void applyImageArt(FiltersFactory filtersFactory, Bitmap bitmap, ImageArtFilterData data) {
        if (TextUtils.isEmpty(data.getImagePath()) || data.getHistogram() == null) return;
        int color = data.getColor();
        Bitmap maskBmp = loadScaledBitmap(filtersFactory.context, data.getImagePath(), 100, bitmap.getWidth(), bitmap.getHeight());
        if (maskBmp == null) return;

        Allocation inputAllocation = Allocation.createFromBitmap(filtersFactory.renderScript, maskBmp);
        filtersFactory.getImageArtScript().set_image(inputAllocation);
        // The background takes the RGB parts of the configured color, with alpha forced to 255.
        filtersFactory.getImageArtScript().set_backgroundColor(new Short4((short) Color.red(color), (short) Color.green(color), (short) Color.blue(color), (short) 255));
        filtersFactory.getImageArtScript().set_threshold(data.getThreshold());

        Allocation inoutAlloc = Allocation.createFromBitmap(filtersFactory.renderScript, bitmap);
        filtersFactory.getImageArtScript().forEach_imageart(inoutAlloc);
        inoutAlloc.copyTo(bitmap);
        inputAllocation.destroy();
        inoutAlloc.destroy();

        maskBmp.recycle();
    }

    /**
     * Runs the consumer on the bitmap inside HelperFunctions.callSafely and returns the same
     * bitmap object as the callable's result.
     */
    public static Bitmap runWithConsumer(Bitmap bitmap, Consumer<Bitmap> r) {
        return HelperFunctions.callSafely(() -> {
            r.accept(bitmap);
            return bitmap;
        });
    }

    /**
     * Callers must use the returned bitmap. For a non-square bitmap in the halloween folder, the
     * input is recycled and a cropped copy is returned instead.
     */
    public static Bitmap applyBlendFilter(Context context, FiltersFactory filtersFactory, Bitmap bitmap, BlendFilterData data) {
        //Halloween masks are applied to a square center crop
        if ("halloween".equals(data.getFolder()) && bitmap.getWidth() != bitmap.getHeight()) {

            Bitmap newBmp;
            // Center crop to the shorter side: a 600x1000 portrait becomes 600x600 starting at y =
            // 200.
            if (bitmap.getHeight() > bitmap.getWidth()) {
                newBmp = Bitmap.createBitmap(bitmap, 0, (bitmap.getHeight() - bitmap.getWidth()) / 2, bitmap.getWidth(), bitmap.getWidth());
            } else {
                newBmp = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - bitmap.getHeight()) / 2, 0, bitmap.getHeight(), bitmap.getHeight());

            }
            bitmap.recycle();
            bitmap = newBmp;
        }

        RenderScript renderScript = filtersFactory.renderScript;
        ScriptC_overlay overlayScript = filtersFactory.getOverlayScript();
        ScriptC_blend blendScript = filtersFactory.getBlendScript();

        // No mask path, or an empty colors array, leaves pixels unchanged. Null colors selects the
        // plain blend kernel. A non-empty array selects the overlay kernel tinted with those
        // colors.
        boolean applyColors = !TextUtils.isEmpty(data.getMaskResId()) && (data.getColors() == null || data.getColors().length != 0);
        if (applyColors && bitmap != null) {
            Bitmap maskBmp = loadScaledBitmap(context, data.getMaskResId(), data.getSizePercents(), bitmap.getWidth(), bitmap.getHeight());
            // a mask that cannot be read leaves the bitmap as it is
            if (maskBmp == null) return bitmap;
            if (data.getColors() != null) {

                int[] newColors = data.getColors();
                int width = maskBmp.getWidth();
                int height = maskBmp.getHeight();

                //Single mask allocation
                Allocation maskAlloc = Allocation.createFromBitmap(renderScript, maskBmp);
                overlayScript.set_mask(maskAlloc);
                overlayScript.set_softness(data.getSoftness());
                overlayScript.set_maskHeight(height);
                overlayScript.set_maskWidth(width);
                overlayScript.set_blendMode(data.getBlendMode());

                //Multiple color allocations
                overlayScript.set_colorCount(newColors.length);
                Allocation colorAllocation = Allocation.createSized(renderScript, Element.U8_4(renderScript), newColors.length);
                colorAllocation.copyFrom(BitmapUtils.toRgbaBytes(newColors));
                overlayScript.allocation = colorAllocation;
                if (colorAllocation == null) {
                    overlayScript.bindAllocation(null, 5);
                } else {
                    overlayScript.bindAllocation(colorAllocation, 5);
                }

                //Single output  allocation
                Allocation inoutAlloc = Allocation.createFromBitmap(renderScript, bitmap);
                overlayScript.forEach_overlay(inoutAlloc);
                inoutAlloc.copyTo(bitmap);
                maskAlloc.destroy();
                colorAllocation.destroy();
                inoutAlloc.destroy();

                // Recycling the mask here matches the other branch, where applyBlend recycles it.
                maskBmp.recycle();
            } else {
                applyBlend(renderScript, blendScript, bitmap, maskBmp, data);
            }
        }
        return bitmap;
    }

    /**
     * Steps run in a fixed order: color matrix, then levels from the stored histogram, then blur
     * (a radius of zero skips it), then thresholding to data.colors(). data.lines() chooses the
     * edge-smoothing kernel.
     */
    public static void applySoftThreshold(FiltersFactory filtersFactory, Bitmap bitmap, SoftThresholdFilterData data) {
        applyColorMatrix(filtersFactory.renderScript, filtersFactory.getColorMatrix(), bitmap);
        applyLevels(filtersFactory.renderScript, filtersFactory.getLut(), bitmap, data.histogram());
        blurBitmap(filtersFactory.renderScript, filtersFactory.getBlur(), bitmap, data.blur());
        applyThreshold(filtersFactory.renderScript, filtersFactory.getThresholdScript(), bitmap, data.colors(), data.lines());
    }

    /**
     * A mutable ARGB_8888 copy is run through matrix, levels and threshold. It then serves as the
     * mask blended at size 100 over the original bitmap, which changes in place. The copy matches
     * the bitmap's size, and applyBlend recycles it.
     */
    public static void applyCysatixStyle(FiltersFactory filtersFactory, Bitmap bitmap, CysatixStyleFilterData data) {
        BlendFilterData blendData = ImmutableBlendFilterData.builder()
                .setSoftness(data.softness())
                .setSizePercents(100)
                .setBlendMode(data.blendMode())
                .build();

        Bitmap inputBmp = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        applyColorMatrix(filtersFactory.renderScript, filtersFactory.getColorMatrix(), inputBmp);
        applyLevels(filtersFactory.renderScript, filtersFactory.getLut(), inputBmp, data.histogram());
        applyThreshold(filtersFactory.renderScript, filtersFactory.getThresholdScript(), inputBmp, data.colors(), data.lines());
        applyBlend(filtersFactory.renderScript, filtersFactory.getBlendScript(), bitmap, inputBmp, blendData);

        inputBmp.recycle();
    }
}
