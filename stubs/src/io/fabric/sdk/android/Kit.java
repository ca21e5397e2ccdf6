// Stand-in for Fabric's kit base class (io.fabric.sdk.android.Kit), which no registry serves here (Fabric's SDKs
// came from Fabric's own repository, and they report to Fabric's servers, which can't be had here). A kit is one
// SDK (Crashlytics, Answers) that Fabric.with starts.
package io.fabric.sdk.android;

public abstract class Kit {
}
