// Stand-in for Google Play services' Instance ID (com.google.android.gms.iid.InstanceID, play-services-iid), which
// no registry serves here. A token needs Google's servers, which can't be reached here, so getToken fails as it
// does on a device without network.
package com.google.android.gms.iid;

import android.content.Context;

import java.io.IOException;

public class InstanceID {

    private static InstanceID instance;

    public static synchronized InstanceID getInstance(Context context) {
        if (instance == null) {
            instance = new InstanceID();
        }
        return instance;
    }

    public String getToken(String authorizedEntity, String scope) throws IOException {
        throw new IOException("SERVICE_NOT_AVAILABLE");
    }
}
