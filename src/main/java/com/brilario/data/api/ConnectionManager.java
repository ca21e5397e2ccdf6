/*
 * Reports whether the device has an active network that is connected or connecting, asking
 * Android's ConnectivityManager anew on every call.
 */
package com.brilario.data.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class ConnectionManager {
  private final Context context;

  public ConnectionManager(Context context) {
    this.context = context;
  }

  public boolean isConnected() {
    ConnectivityManager connectivityManager = (ConnectivityManager) context
        .getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo activeNetworkInfo = connectivityManager != null ?
        connectivityManager.getActiveNetworkInfo() :
        null;
    // A missing ConnectivityManager or no active network both give false, while a network that is
    // still connecting counts as connected.
    return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
  }
}
