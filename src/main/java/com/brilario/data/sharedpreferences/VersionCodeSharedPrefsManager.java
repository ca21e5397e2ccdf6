/*
 * Opens the private TS_APP_VERSION_PREFS preferences file on construction and exposes it through a
 * public field; callers do their own reads and writes.
 */
package com.brilario.data.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

public final class VersionCodeSharedPrefsManager {

  public SharedPreferences sharedPrefsVersionCode;

  public VersionCodeSharedPrefsManager(Context context) {
    sharedPrefsVersionCode = context.getSharedPreferences("TS_APP_VERSION_PREFS", Context.MODE_PRIVATE);
  }

}
