// Stands in for the loading of a compiled RenderScript script (its bitcode as a raw resource),
// which cannot be built here: a ScriptC_<name> class gets the stand-in's script "<name>", the raw
// name its constructor looks up, and its kernels run in ScriptKernels.
package stubs.renderscript;

import android.content.res.Resources;
import android.renderscript.BaseObj;
import android.renderscript.RenderScript;
import android.renderscript.ScriptC;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

@Implements(ScriptC.class)
public class ShadowScriptC {
    @RealObject private ScriptC realScript;

    @Implementation
    protected void __constructor__(RenderScript rs, Resources resources, int resourceID) {
        String name = realScript.getClass().getSimpleName().replace("ScriptC_", "");
        ReflectionHelpers.setField(BaseObj.class, realScript, "mID", ShadowRenderScript.createScript(name));
    }
}
