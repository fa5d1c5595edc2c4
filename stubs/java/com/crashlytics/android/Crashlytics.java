// Stand-in for Crashlytics' Crashlytics kit, written from this app's calls (Fabric/Crashlytics are not rebuilt here).
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

/**
 * Empty here; the real kit's static logging methods are absent.
 */
public class Crashlytics extends Kit {
}
