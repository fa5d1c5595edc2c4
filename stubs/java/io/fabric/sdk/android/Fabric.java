// Stand-in for Fabric's Fabric, written from this app's calls (Fabric/Crashlytics are not rebuilt here).
package io.fabric.sdk.android;

import android.content.Context;

/** Starts nothing: crash reporting is not rebuilt here. */
public class Fabric {
    private static final Fabric INSTANCE = new Fabric();

    public static Fabric with(Context context, Kit... kits) {
        return INSTANCE;
    }
}
