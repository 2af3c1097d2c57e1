// Stands in for the RenderScript runtime (libRS and its JNI), which does not exist under
// Robolectric: it takes the place of Robolectric's own ShadowRenderScript. The framework's Java
// classes (Element, Type, Allocation, Script, the intrinsics) run as they are; their native calls
// land here, on Java objects kept by id. Allocations hold their elements as bytes (a U8_4 pixel
// is R, G, B, A; bitmaps are read and written through getPixels/setPixels). Four intrinsics do
// their work here (ColorMatrix, LUT, Blur, Histogram), and the four scripts' kernels run in
// ScriptKernels.
package stubs.renderscript;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Element;
import android.renderscript.RenderScript;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Keeps each native object as a Java value in one static map, under an id from a counter that
 * context handles share. Later native calls look the objects up again by those ids, and only
 * rsnObjDestroy removes them. Scripts collect their globals by slot, and rsnScriptForEach hands
 * them to the matching kernel.
 */
@Implements(RenderScript.class)
public class ShadowRenderScript {
    private static final Map<Long, Object> objects = new ConcurrentHashMap<>();
    private static final AtomicLong lastId = new AtomicLong();

    /** An element: its size in bytes and its vector size. */
    static final class Elem {
        final int bytes, vector;
        Elem(int bytes, int vector) { this.bytes = bytes; this.vector = vector; }
    }

    static final class Type {
        final Elem elem;
        final int x, y;
        Type(Elem elem, int x, int y) { this.elem = elem; this.x = x; this.y = Math.max(y, 1); }
    }

    static final class Alloc {
        final Type type;
        final byte[] data;
        Alloc(Type type) { this.type = type; data = new byte[type.x * type.y * type.elem.bytes]; }
        int u8(int element, int channel) { return data[element * 4 + channel] & 0xFF; }
    }

    /** A script: its name ("threshold", ... or "intrinsic" + id) and its globals by slot. */
    static final class Script {
        final String name;
        final Map<Integer, Object> vars = new HashMap<>();
        Script(String name) { this.name = name; }
        int intVar(int slot) {
            Object v = vars.get(slot);
            return v instanceof byte[] ? le((byte[]) v).getInt(0) : ((Number) v).intValue();
        }
        float floatVar(int slot) { return ((Number) vars.get(slot)).floatValue(); }
        Alloc allocationVar(int slot) { return (Alloc) vars.get(slot); }
        byte[] bytesVar(int slot) { return (byte[]) vars.get(slot); }
    }

    static ByteBuffer le(byte[] data) { return ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN); }

    static long put(Object o) {
        long id = lastId.incrementAndGet();
        objects.put(id, o);
        return id;
    }

    @SuppressWarnings("unchecked")
    static <T> T get(long id) { return (T) objects.get(id); }

    @Implementation
    protected static RenderScript internalCreate(Context ctx, int sdkVersion, RenderScript.ContextType ct, int flags) {
        RenderScript rs = ReflectionHelpers.callConstructor(RenderScript.class, ClassParameter.from(Context.class, ctx));
        // mContext is only a number from the id counter here, with no native context behind it,
        // unlike the platform, which creates one.
        ReflectionHelpers.setField(rs, "mContext", lastId.incrementAndGet());
        ReflectionHelpers.setField(rs, "mContextType", ct);
        ReflectionHelpers.setField(rs, "mContextFlags", flags);
        ReflectionHelpers.setField(rs, "mContextSdkVersion", sdkVersion);
        return rs;
    }

    @Implementation
    protected void rsnObjDestroy(long con, long id) { objects.remove(id); }

    @Implementation
    protected long rsnElementCreate(long con, long type, int kind, boolean norm, int vecSize) {
        int size = 0;
        for (Element.DataType t : Element.DataType.values()) {
            if ((int) ReflectionHelpers.getField(t, "mID") == type) size = ReflectionHelpers.getField(t, "mSize");
        }
        return put(new Elem(size * (vecSize == 3 ? 4 : vecSize), vecSize));
    }

    @Implementation
    protected long rsnTypeCreate(long con, long eid, int x, int y, int z, boolean mips, boolean faces, int yuv) {
        // z, mipmaps, cube faces and YUV are ignored, so every type here is at most 2D, unlike the
        // platform, which honours them.
        return put(new Type(get(eid), x, y));
    }

    @Implementation
    protected long rsnAllocationCreateTyped(long con, long type, int mip, int usage, long pointer) {
        // usage and pointer are ignored, so each allocation gets its own zero-filled byte array.
        return put(new Alloc(get(type)));
    }

    @Implementation
    protected long rsnAllocationCreateFromBitmap(long con, long type, int mip, Bitmap bitmap, int usage) {
        Alloc alloc = new Alloc(get(type));
        readBitmap(alloc, bitmap);
        return put(alloc);
    }

    @Implementation
    protected long rsnAllocationCreateBitmapBackedAllocation(long con, long type, int mip, Bitmap bitmap, int usage) {
        // This copies the bitmap once, whereas the platform's bitmap-backed allocation shares the
        // bitmap's memory. Here later changes on either side are not seen by the other.
        return rsnAllocationCreateFromBitmap(con, type, mip, bitmap, usage);
    }

    @Implementation
    protected void rsnAllocationCopyFromBitmap(long con, long id, Bitmap bitmap) {
        readBitmap(get(id), bitmap);
    }

    private static void readBitmap(Alloc alloc, Bitmap bitmap) {
        int[] pixels = new int[alloc.type.x * alloc.type.y];
        bitmap.getPixels(pixels, 0, alloc.type.x, 0, 0, alloc.type.x, alloc.type.y);
        for (int i = 0; i < pixels.length; i++) {
            for (int c = 0; c < 4; c++) alloc.data[i * 4 + c] = (byte) (pixels[i] >> (c == 3 ? 24 : 16 - 8 * c));
        }
    }

    @Implementation
    protected void rsnAllocationCopyToBitmap(long con, long id, Bitmap bitmap) {
        Alloc alloc = get(id);
        int[] pixels = new int[alloc.type.x * alloc.type.y];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = alloc.u8(i, 3) << 24 | alloc.u8(i, 0) << 16 | alloc.u8(i, 1) << 8 | alloc.u8(i, 2);
        }
        bitmap.setPixels(pixels, 0, alloc.type.x, 0, 0, alloc.type.x, alloc.type.y);
    }

    @Implementation
    protected void rsnAllocationData1D(long con, long id, int off, int mip, int count, Object d, int sizeBytes, int dt, int mSize, boolean usePadding) {
        Alloc alloc = get(id);
        ByteBuffer buffer = le(alloc.data);
        buffer.position(off * alloc.type.elem.bytes);
        if (d instanceof byte[]) buffer.put((byte[]) d, 0, sizeBytes);
        else if (d instanceof short[]) buffer.asShortBuffer().put((short[]) d, 0, sizeBytes / 2);
        else if (d instanceof int[]) buffer.asIntBuffer().put((int[]) d, 0, sizeBytes / 4);
        else buffer.asFloatBuffer().put((float[]) d, 0, sizeBytes / 4);
    }

    @Implementation
    protected void rsnAllocationRead(long con, long id, Object d, int dt, int mSize, boolean usePadding) {
        ByteBuffer buffer = le(ShadowRenderScript.<Alloc>get(id).data);
        if (d instanceof byte[]) buffer.get((byte[]) d, 0, Math.min(buffer.capacity(), ((byte[]) d).length));
        else if (d instanceof short[]) buffer.asShortBuffer().get((short[]) d, 0, Math.min(buffer.capacity() / 2, ((short[]) d).length));
        else if (d instanceof int[]) buffer.asIntBuffer().get((int[]) d, 0, Math.min(buffer.capacity() / 4, ((int[]) d).length));
        else buffer.asFloatBuffer().get((float[]) d, 0, Math.min(buffer.capacity() / 4, ((float[]) d).length));
    }

    @Implementation
    protected long rsnScriptIntrinsicCreate(long con, int id, long eid) {
        return put(new Script("intrinsic" + id));
    }

    static long createScript(String name) { return put(new Script(name)); }

    private static Script script(long id) { return get(id); }

    @Implementation
    protected void rsnScriptBindAllocation(long con, long sid, long alloc, int slot) {
        script(sid).vars.put(slot, get(alloc));
    }

    @Implementation
    protected void rsnScriptSetVarI(long con, long id, int slot, int val) { script(id).vars.put(slot, val); }

    @Implementation
    protected void rsnScriptSetVarJ(long con, long id, int slot, long val) { script(id).vars.put(slot, val); }

    @Implementation
    protected void rsnScriptSetVarF(long con, long id, int slot, float val) { script(id).vars.put(slot, val); }

    @Implementation
    protected void rsnScriptSetVarV(long con, long id, int slot, byte[] val) { script(id).vars.put(slot, val.clone()); }

    @Implementation
    protected void rsnScriptSetVarVE(long con, long id, int slot, byte[] val, long e, int[] dims) {
        rsnScriptSetVarV(con, id, slot, val);
    }

    @Implementation
    protected void rsnScriptSetVarObj(long con, long id, int slot, long val) { script(id).vars.put(slot, get(val)); }

    /**
     * params and the launch limits are ignored, and only the first input is read, so a kernel
     * covers the whole allocation. The platform instead honours LaunchOptions.
     */
    @Implementation
    protected void rsnScriptForEach(long con, long id, int slot, long[] ains, long aout, byte[] params, int[] limits) {
        Script script = get(id);
        Alloc in = ains == null ? null : get(ains[0]);
        Alloc out = get(aout);
        switch (script.name) {
            case "intrinsic2": colorMatrix(script, in, out); break;
            case "intrinsic3": lut(script.allocationVar(0), in, out); break;
            case "intrinsic5": blur(script.floatVar(0), script.allocationVar(1), out); break;
            case "intrinsic9": histogram(in, script.allocationVar(1)); break;
            case "threshold": ScriptKernels.threshold(script, slot, out); break;
            case "blend": ScriptKernels.blend(script, out, null, 0); break;
            case "overlay": ScriptKernels.blend(script, out, script.allocationVar(5), script.intVar(6)); break;
            case "imageart": ScriptKernels.imageart(script, out); break;
            default: throw new UnsupportedOperationException(script.name);
        }
    }

    /** out = M * in per pixel, M the 4x4 column-major matrix at slot 0 (greyscale puts weights in row r, g and b). */
    private static void colorMatrix(Script script, Alloc in, Alloc out) {
        float[] m = new float[16];
        // Only the matrix is used here; the add vector that the platform's ColorMatrix also
        // applies is not.
        le(script.bytesVar(0)).asFloatBuffer().get(m);
        for (int i = 0; i < out.data.length / 4; i++) {
            float[] v = new float[4];
            for (int r = 0; r < 4; r++) {
                for (int c = 0; c < 4; c++) v[r] += m[c * 4 + r] * in.u8(i, c);
            }
            for (int r = 0; r < 4; r++) out.data[i * 4 + r] = (byte) Math.max(0, Math.min(255, Math.round(v[r])));
        }
    }

    /** Each channel looked up in its 256-entry table: red, green, blue, then alpha. */
    private static void lut(Alloc tables, Alloc in, Alloc out) {
        for (int i = 0; i < out.data.length; i++) out.data[i] = tables.data[(i % 4) * 256 + (in.data[i] & 0xFF)];
    }

    /** Counts the first n channels, n the output's vector size, in 256 bins of U32 per channel. */
    private static void histogram(Alloc in, Alloc out) {
        int vector = out.type.elem.vector;
        int[] bins = new int[256 * vector];
        for (int i = 0; i < in.data.length / 4; i++) {
            for (int c = 0; c < vector; c++) bins[in.u8(i, c) * vector + c]++;
        }
        le(out.data).asIntBuffer().put(bins);
    }

    /** Gaussian blur of the input at slot 1, sigma radius / 2, taps to radius, edges clamped. */
    private static void blur(float radius, Alloc in, Alloc out) {
        int w = in.type.x, h = in.type.y, r = (int) Math.ceil(radius);
        float sigma = radius / 2;
        float[] weights = new float[2 * r + 1];
        float sum = 0;
        for (int k = -r; k <= r; k++) sum += weights[k + r] = (float) Math.exp(-k * k / (2 * sigma * sigma));
        float[] rows = new float[w * h * 4];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                for (int k = -r; k <= r; k++) {
                    int src = y * w + Math.max(0, Math.min(w - 1, x + k));
                    for (int c = 0; c < 4; c++) rows[(y * w + x) * 4 + c] += weights[k + r] / sum * in.u8(src, c);
                }
            }
        }
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                for (int c = 0; c < 4; c++) {
                    float v = 0;
                    for (int k = -r; k <= r; k++) v += weights[k + r] / sum * rows[(Math.max(0, Math.min(h - 1, y + k)) * w + x) * 4 + c];
                    out.data[(y * w + x) * 4 + c] = (byte) Math.min(255, Math.round(v));
                }
            }
        }
    }
}
