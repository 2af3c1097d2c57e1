// Stands in for the four RenderScript scripts of the app (threshold.rs, blend.rs, overlay.rs,
// imageart.rs; no RenderScript compiler exists here): their kernels in Java, reading the globals
// by the slots that the ScriptC_* classes set. Each kernel works in place on a U8_4 allocation
// (R, G, B, A bytes).
package stubs.renderscript;

import stubs.renderscript.ShadowRenderScript.Alloc;
import stubs.renderscript.ShadowRenderScript.Script;

final class ScriptKernels {
    private ScriptKernels() {}

    /**
     * threshold: slot 0 count, slot 1 the palette (dark to light), slot 2 radius. The grey level
     * (r) picks one of count equal bands of 0..255, darkest first. Kernel 1 also draws lines of
     * width radius at the band borders: a pixel less than radius grey levels above a border takes
     * the darker neighbouring colour. Kernel 2 draws no lines.
     */
    static void threshold(Script s, int kernel, Alloc out) {
        int count = s.intVar(0);
        int radius = kernel == 1 ? s.intVar(2) : 0;
        for (int i = 0; i < out.data.length / 4; i++) {
            int grey = out.u8(i, 0);
            int band = Math.min(count - 1, grey * count / 256);
            // the first grey level of a band is the border below it
            if (band > 0 && grey < (band * 256 + count - 1) / count + radius) band--;
            System.arraycopy(s.allocationVar(1).data, band * 4, out.data, i * 4, 4);
        }
    }

    /**
     * blend (colors null) and overlay: slots 0 and 1 the mask's width and height, 2 softness, 3 the
     * mode, 4 the mask, tiled over the image. out = base + (mode(base, mask) - base) * softness per
     * channel, alpha 255. overlay changes only pixels equal to one of the count colours at slot 5.
     */
    static void blend(Script s, Alloc out, Alloc colors, int count) {
        int width = s.intVar(0), height = s.intVar(1), mode = s.intVar(3);
        float softness = s.floatVar(2);
        Alloc mask = s.allocationVar(4);
        for (int y = 0; y < out.type.y; y++) {
            for (int x = 0; x < out.type.x; x++) {
                int i = y * out.type.x + x;
                if (colors != null && !isOneOf(out, i, colors, count)) continue;
                int m = (y % height) * mask.type.x + x % width;
                for (int c = 0; c < 3; c++) {
                    float a = out.u8(i, c) / 255f, b = mask.u8(m, c) / 255f;
                    out.data[i * 4 + c] = (byte) Math.round((a + (blend(mode, a, b) - a) * softness) * 255);
                }
                out.data[i * 4 + 3] = (byte) 255;
            }
        }
    }

    private static boolean isOneOf(Alloc out, int i, Alloc colors, int count) {
        for (int k = 0; k < count; k++) {
            boolean equal = true;
            for (int c = 0; c < 4; c++) equal &= out.data[i * 4 + c] == colors.data[k * 4 + c];
            if (equal) return true;
        }
        return false;
    }

    /** The modes of R.array.blend_modes, in its order; a is the base, b the mask, both 0..1. */
    static float blend(int mode, float a, float b) {
        switch (mode) {
            case 0: return b; // Normal
            case 1: return a * b; // Multiply
            case 2: return 1 - (1 - a) * (1 - b); // Screen
            case 3: return a < 0.5f ? 2 * a * b : 1 - 2 * (1 - a) * (1 - b); // Overlay
            case 4: return Math.min(a, b); // Darken
            case 5: return Math.max(a, b); // Lighten
            case 6: return b >= 1 ? 1 : Math.min(1, a / (1 - b)); // Color Dodge
            case 7: return b <= 0 ? 0 : 1 - Math.min(1, (1 - a) / b); // Color Burn
            case 8: return blend(3, b, a); // Hard Light
            case 9: return (1 - 2 * b) * a * a + 2 * b * a; // Soft Light (pegtop)
            case 10: return Math.abs(a - b); // Difference
            case 11: return a + b - 2 * a * b; // Exclusion
            case 12: return Math.min(1, a + b); // Add
            case 13: return Math.max(0, a - b); // Subtract
            case 14: return b <= 0 ? 1 : Math.min(1, a / b); // Divide
            case 15: return Math.max(0, a + b - 1); // Linear Burn
            case 16: return Math.max(0, Math.min(1, a + 2 * b - 1)); // Linear Light
            case 17: return b < 0.5f ? blend(7, a, 2 * b) : blend(6, a, 2 * b - 1); // Vivid Light
            case 18: return b < 0.5f ? Math.min(a, 2 * b) : Math.max(a, 2 * b - 1); // Pin Light
            case 19: return a + b >= 1 ? 1 : 0; // Hard Mix
            case 20: return (a + b) / 2; // Average
            case 21: return 1 - Math.abs(1 - a - b); // Negation
            default: throw new IllegalArgumentException("blend mode " + mode);
        }
    }

    /**
     * imageart: slot 0 the image (tiled), slot 1 the background colour, slot 2 the threshold.
     * Where the grey level (r) is below the threshold the image shows, elsewhere the background.
     */
    static void imageart(Script s, Alloc out) {
        Alloc image = s.allocationVar(0);
        int threshold = s.intVar(2);
        for (int y = 0; y < out.type.y; y++) {
            for (int x = 0; x < out.type.x; x++) {
                int i = y * out.type.x + x;
                if (out.u8(i, 0) < threshold) {
                    System.arraycopy(image.data, ((y % image.type.y) * image.type.x + x % image.type.x) * 4, out.data, i * 4, 4);
                } else {
                    System.arraycopy(s.bytesVar(1), 0, out.data, i * 4, 4);
                }
            }
        }
    }
}
