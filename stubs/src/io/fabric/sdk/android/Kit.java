// Stand-in for Fabric's kit base class (io.fabric.sdk.android.Kit), which no registry serves.
// A kit is one SDK (Crashlytics, Answers) that Fabric.with starts.
package io.fabric.sdk.android;

public abstract class Kit {
}
