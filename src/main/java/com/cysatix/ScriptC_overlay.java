/*
 * Drives the "overlay" raw-resource kernel. The mask width, height, softness, mode and mask
 * setters use the same slots and packing as ScriptC_blend, with colorCount added at slot 6. Each
 * setter writes the script global and keeps a private Java copy. forEach_overlay runs the kernel
 * over the output using the globals' current values, so set them first.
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
 * Java side of the "overlay" raw resource script. Setters here write slots 0 to 4 and 6, and
 * forEach_overlay launches kernel slot 1.
 */
public class ScriptC_overlay extends ScriptC {
    public ScriptC_overlay(RenderScript rs) {
        this(rs, rs.getApplicationContext().getResources(), rs.getApplicationContext().getResources().getIdentifier("overlay", "raw", rs.getApplicationContext().getPackageName()));
    }
    private ScriptC_overlay(RenderScript rs, Resources resources, int id) {
        super(rs, resources, id);
        u32Element = Element.U32(rs);
        f32Element = Element.F32(rs);
        i32Element = Element.I32(rs);
        allocationElement = Element.ALLOCATION(rs);
        u8_4Element = Element.U8_4(rs);
    }
    private long maskWidth;
    private long maskHeight;
    private float softness;
    private int blendMode;
    private Allocation mask;
    private int colorCount;
    private Element u32Element;
    private Element f32Element;
    private Element i32Element;
    private Element allocationElement;
    private Element u8_4Element;
    private FieldPacker fieldPacker;
    /**
     * The width is an unsigned 32-bit global packed into a reusable 4-byte FieldPacker. For
     * example, 1024 becomes the 4 bytes written by addU32. Synchronization keeps two setters from
     * sharing the packer at once.
     */
    public final synchronized void set_maskWidth(long v) {
        if (fieldPacker!= null) {
            fieldPacker.reset();
        } else {
            fieldPacker = new FieldPacker(4);
        }
        fieldPacker.addU32(v);
        setVar(0, fieldPacker);
        maskWidth = v;
    }
    public final synchronized void set_maskHeight(long v) {
        // Same packing as the width; the shared packer is rewound so the height also starts at
        // offset 0.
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
    /**
     * Writes slot 6; slot 5 is not set from this class. The indices follow the order of globals in
     * the compiled script, so changing that order means changing these numbers.
     */
    public final synchronized void set_colorCount(int v) {
        setVar(6, v);
        colorCount = v;
    }
    public final void forEach_overlay(Allocation aOut) {
        // Only outputs with four unsigned bytes per cell are accepted; anything else throws before
        // the launch.
        if (!aOut.getType().getElement().isCompatible(u8_4Element)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }
        // Runs kernel slot 1 with no input allocation and default launch options, so every cell of
        // aOut is written.
        forEach(1, (Allocation) null, aOut, (FieldPacker) null, (Script.LaunchOptions) null);
    }
    public Allocation allocation;
}
