/*
 * Shared-preferences implementation of IVersionCodeDataSource that keeps one int under the key
 * TS_VERSION_CODE.
 */
package com.brilario.cleanup;

import com.brilario.data.sharedpreferences.VersionCodeSharedPrefsManager;

public final class VersionCodeDataSource implements IVersionCodeDataSource {

    private final VersionCodeSharedPrefsManager versionCodeSharedPrefsManager;

    public VersionCodeDataSource(
            final VersionCodeSharedPrefsManager versionCodeSharedPrefsManager) {
        this.versionCodeSharedPrefsManager = versionCodeSharedPrefsManager;
    }

    @Override
    public boolean hasFirstReleaseFlaggedCode() {
        // -1 is the default that stands for absent, so a stored value of exactly -1 would also
        // read as not saved.
        return versionCodeSharedPrefsManager.sharedPrefsVersionCode.getInt("TS_VERSION_CODE", -1) != -1;
    }

    @Override
    public void saveFirstReleaseFlaggedCode(final int versionCode) {
        // apply() writes to disk asynchronously, while the in-memory preferences show the new
        // value at once.
        versionCodeSharedPrefsManager.sharedPrefsVersionCode.edit().putInt("TS_VERSION_CODE", versionCode).apply();
    }
}
