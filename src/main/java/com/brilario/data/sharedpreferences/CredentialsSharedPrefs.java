/*
 * Reads an access token and a user id from the private TS_USER_PREFS preferences file; nothing
 * here writes to it.
 */
package com.brilario.data.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

public final class CredentialsSharedPrefs {
  public SharedPreferences sharedPrefsPrecedent;

  public CredentialsSharedPrefs(Context context) {
    sharedPrefsPrecedent = context.getSharedPreferences("TS_USER_PREFS", Context.MODE_PRIVATE);
  }

  public String loadAccessTokenPrecedent() {
    // Falls back to an empty string when the key is absent.
    return sharedPrefsPrecedent.getString("TS_SHARED_TOKEN_ID", "");
  }

  public int loadUserIdPrecedent() {
    // Yields -1 when the key is absent; Android throws ClassCastException if the key holds a
    // non-int value.
    return sharedPrefsPrecedent.getInt("TS_SHARED_USER_ID", -1);
  }
}
