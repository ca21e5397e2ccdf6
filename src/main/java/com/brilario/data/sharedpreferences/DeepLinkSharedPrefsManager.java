/*
 * Saves, reads and wipes string values in the private DEEP_LINK_PREFS preferences file, with the
 * caller choosing every key.
 */
package com.brilario.data.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

public final class DeepLinkSharedPrefsManager {
  public SharedPreferences sharedPreferences;

  public DeepLinkSharedPrefsManager(Context context) {
    this.sharedPreferences = context.getSharedPreferences("DEEP_LINK_PREFS", Context.MODE_PRIVATE);
  }

  public void saveString(final String key, final String value) {
    // apply() updates memory at once and writes to disk in the background, so loadString sees the
    // value immediately.
    sharedPreferences.edit().putString(key, value).apply();
  }

  public String loadString(final String key) {
    // Falls back to an empty string when the key was never saved or has been cleared.
    return sharedPreferences.getString(key, "");
  }

  public void cleanDeepLink() {
    // Clears every key in this file, not just one entry.
    sharedPreferences.edit().clear().apply();
  }
}
