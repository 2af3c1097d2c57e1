/*
 * Drives the "threshold" raw-resource script through two globals, colorCount and edgeRadius, and
 * two kernels. forEach_thresholdWithLines launches kernel slot 1 and forEach_threshold launches
 * slot 2. Both check the output element type first and write aOut without an input allocation. The
 * globals should be set before either launch.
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

public class ScriptC_threshold extends ScriptC {
    public ScriptC_threshold(RenderScript rs) {
        this(rs, rs.getApplicationContext().getResources(), rs.getApplicationContext().getResources().getIdentifier("threshold", "raw", rs.getApplicationContext().getPackageName()));
    }
    private ScriptC_threshold(RenderScript rs, Resources resources, int id) {
        super(rs, resources, id);
        i32Element = Element.I32(rs);
        u8_4Element = Element.U8_4(rs);
    }
    private int colorCount;
    private int edgeRadius;
    private Element i32Element;
    private Element u8_4Element;
    public final synchronized void set_colorCount(int v) {
        setVar(0, v);
        colorCount = v;
    }
    public final synchronized void set_edgeRadius(int v) {
        // edgeRadius sits at slot 2; slot 1 is not set from this class.
        setVar(2, v);
        edgeRadius = v;
    }
    public final void forEach_thresholdWithLines(Allocation aOut) {
        if (!aOut.getType().getElement().isCompatible(u8_4Element)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }
        forEach(1, (Allocation) null, aOut, (FieldPacker) null, (Script.LaunchOptions) null);
    }
    public final void forEach_threshold(Allocation aOut) {
        if (!aOut.getType().getElement().isCompatible(u8_4Element)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }
        // Same type check as the other kernel, but this launches kernel slot 2.
        forEach(2, (Allocation) null, aOut, (FieldPacker) null, (Script.LaunchOptions) null);
    }
    public Allocation allocation;
}
