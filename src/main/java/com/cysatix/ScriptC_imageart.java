/*
 * Drives the "imageart" raw-resource kernel with an image allocation, a background color and a
 * threshold, then runs it over an output allocation. The setters store each value both in the
 * script and in a private field. Set them before forEach_imageart, since the launch uses the
 * globals' current values.
 */
package com.cysatix;

import android.content.res.Resources;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.FieldPacker;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.Script;
import android.renderscript.ScriptC;
import android.renderscript.Short4;

/**
 * Java side of the "imageart" raw resource script. Globals use slots 0 to 2, and forEach_imageart
 * launches kernel slot 1.
 */
public class ScriptC_imageart extends ScriptC {
    public ScriptC_imageart(RenderScript rs) {
        this(rs, rs.getApplicationContext().getResources(), rs.getApplicationContext().getResources().getIdentifier("imageart", "raw", rs.getApplicationContext().getPackageName()));
    }
    private ScriptC_imageart(RenderScript rs, Resources resources, int id) {
        super(rs, resources, id);
        allocationElement = Element.ALLOCATION(rs);
        u8_4Element = Element.U8_4(rs);
        i32Element = Element.I32(rs);
    }
    private Allocation image;
    private Short4 backgroundColor;
    private int threshold;
    private Element allocationElement;
    private Element u8_4Element;
    private Element i32Element;
    public final synchronized void set_image(Allocation v) {
        setVar(0, v);
        image = v;
    }
    /**
     * The color is stored as one uchar4 global. Each of the four Short4 components is written as
     * one unsigned byte, so components are meant to lie in 0..255. The field is assigned before
     * the script is updated, unlike the other setters.
     */
    public final synchronized void set_backgroundColor(Short4 v) {
        backgroundColor = v;
        FieldPacker fp = new FieldPacker(4);
        fp.addU8(v);
        int[] adims = new int[1];
        // A one-entry dimension array of size 1 marks the global as a single uchar4, not an array,
        // which is why the element type is passed alongside it.
        adims[0] = 1;
        setVar(1, fp, u8_4Element, adims);
    }
    public final synchronized void set_threshold(int v) {
        setVar(2, v);
        threshold = v;
    }
    public final void forEach_imageart(Allocation aOut) {
        // Rejects any output whose element is not four unsigned bytes per cell, before launching
        // kernel slot 1.
        if (!aOut.getType().getElement().isCompatible(u8_4Element)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }
        forEach(1, (Allocation) null, aOut, (FieldPacker) null, (Script.LaunchOptions) null);
    }
}
