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
 * runKernel launches kernel slot 1.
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
    private long u32Var0;
    private long u32Var1;
    private float floatVar;
    private int intVar;
    private Allocation allocationVar;
    private int intVar2;
    private Element u32Element;
    private Element f32Element;
    private Element i32Element;
    private Element allocationElement;
    private Element u8_4Element;
    private FieldPacker fieldPacker;
    public final synchronized void setU32Var0(long v) {
        // Both U32 setters reuse this packer. reset() keeps each push to one 4-byte value. This
        // relies on both setters being synchronized.
        if (fieldPacker!= null) {
            fieldPacker.reset();
        } else {
            fieldPacker = new FieldPacker(4);
        }
        // A long is used so the full unsigned 32-bit range fits.
        fieldPacker.addU32(v);
        setVar(0, fieldPacker);
        u32Var0 = v;
    }
    public final synchronized void setU32Var1(long v) {
        if (fieldPacker!= null) {
            fieldPacker.reset();
        } else {
            fieldPacker = new FieldPacker(4);
        }
        fieldPacker.addU32(v);
        setVar(1, fieldPacker);
        u32Var1 = v;
    }
    public final synchronized void setFloatVar(float v) {
        setVar(2, v);
        floatVar = v;
    }
    public final synchronized void setIntVar(int v) {
        setVar(3, v);
        intVar = v;
    }
    public final synchronized void setAllocationVar(Allocation v) {
        setVar(4, v);
        allocationVar = v;
    }
    public final synchronized void setIntVar2(int v) {
        // The slot number is the script global's position. It is 6 here, so it must not be
        // renumbered to follow the Java field order.
        setVar(6, v);
        intVar2 = v;
    }
    public final void runKernel(Allocation aOut) {
        // Only U8_4 output allocations are accepted.
        if (!aOut.getType().getElement().isCompatible(u8_4Element)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }
        // With no input allocation, the kernel writes only aOut, once per element.
        forEach(1, (Allocation) null, aOut, (FieldPacker) null, (Script.LaunchOptions) null);
    }
    public Allocation allocation;
}
