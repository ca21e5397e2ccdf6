// Stand-in for Fabric's entry point (io.fabric.sdk.android.Fabric), which no registry serves here (Fabric's SDKs
// came from Fabric's own repository, and they report to Fabric's servers, which can't be had here). It keeps the
// kits it is started with; nothing is sent anywhere.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class Fabric {

    private static volatile Fabric singleton;

    private final List<Kit> kits;

    private Fabric(List<Kit> kits) {
        this.kits = kits;
    }

    public static Fabric with(Context context, Kit... kits) {
        singleton = new Fabric(Collections.unmodifiableList(Arrays.asList(kits)));
        return singleton;
    }
}
