// Stand-in for Kit of Fabric (io.fabric.sdk.android:fabric), which no registry serves.
package io.fabric.sdk.android;

public abstract class Kit {
}
