// Stand-in for Fabric (io.fabric.sdk.android:fabric), which no registry serves. It accepts the kits
// and starts nothing.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    public static void with(Context context, Kit... kits) {
    }
}
