/*
 * Drives a RenderScript kernel loaded by name from the app's "blend" raw resource. Each setter
 * pushes its value into a script global and keeps a Java-side copy in a private field.
 * forEach_blend then runs the kernel with whatever globals were last set, so the mask, its size,
 * softness and mode should be set before launching.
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

/**
 * Java side of the "blend" raw resource script. Setters write script globals by slot 0 to 4, and
 * forEach_blend launches kernel slot 1.
 */
public class ScriptC_blend extends ScriptC {
    public ScriptC_blend(RenderScript rs) {
        // getIdentifier looks the resource up by name at runtime and returns 0 when the package
        // has no raw resource called "blend".
        this(rs, rs.getApplicationContext().getResources(), rs.getApplicationContext().getResources().getIdentifier("blend", "raw", rs.getApplicationContext().getPackageName()));
    }
    private ScriptC_blend(RenderScript rs, Resources resources, int id) {
        super(rs, resources, id);
        u32Element = Element.U32(rs);
        f32Element = Element.F32(rs);
        i32Element = Element.I32(rs);
        allocationElement = Element.ALLOCATION(rs);
        // u8_4Element is the type forEach_blend checks output allocations against.
        u8_4Element = Element.U8_4(rs);
    }
    private long maskWidth;
    private long maskHeight;
    private float softness;
    private int blendMode;
    private Allocation mask;
    private Element u32Element;
    private Element f32Element;
    private Element i32Element;
    private Element allocationElement;
    private Element u8_4Element;
    private FieldPacker fieldPacker;
    /**
     * The global is an unsigned 32-bit value, so it is packed into a 4-byte FieldPacker instead of
     * being passed as an int. A long carries values up to 4294967295. The packer is shared with
     * set_maskHeight, which is one reason both setters are synchronized.
     */
    public final synchronized void set_maskWidth(long v) {
        if (fieldPacker!= null) {
            // reset rewinds the shared packer so addU32 writes at offset 0 again rather than past
            // the 4 bytes.
            fieldPacker.reset();
        } else {
            fieldPacker = new FieldPacker(4);
        }
        fieldPacker.addU32(v);
        setVar(0, fieldPacker);
        maskWidth = v;
    }
    public final synchronized void set_maskHeight(long v) {
        if (fieldPacker!= null) {
            fieldPacker.reset();
        } else {
            fieldPacker = new FieldPacker(4);
        }
        fieldPacker.addU32(v);
        setVar(1, fieldPacker);
        maskHeight = v;
    }
    public final synchronized void set_softness(float v) {
        // Float and int globals go through the plain setVar overloads with no packer.
        setVar(2, v);
        softness = v;
    }
    public final synchronized void set_blendMode(int v) {
        setVar(3, v);
        blendMode = v;
    }
    public final synchronized void set_mask(Allocation v) {
        setVar(4, v);
        mask = v;
    }
    public final void forEach_blend(Allocation aOut) {
        // The output must hold four unsigned bytes per cell, such as an ARGB_8888 bitmap
        // allocation. Any other element type throws before the kernel starts.
        if (!aOut.getType().getElement().isCompatible(u8_4Element)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }
        // No input allocation is passed, so the kernel only writes aOut. Null launch options mean
        // it covers every cell of aOut.
        forEach(1, (Allocation) null, aOut, (FieldPacker) null, (Script.LaunchOptions) null);
    }
}
