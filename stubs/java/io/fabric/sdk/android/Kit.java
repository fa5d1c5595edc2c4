// Stand-in for Fabric's Kit, written from this app's calls (Fabric/Crashlytics are not rebuilt here).
package io.fabric.sdk.android;

public abstract class Kit {
}
