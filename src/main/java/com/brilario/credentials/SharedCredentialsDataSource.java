package com.brilario.credentials;

import com.brilario.data.sharedpreferences.CredentialsSharedPrefs;

/**
 * Implementation of the {@link ISharedCredentialsDataSource} interface providing a way to access
 * the credentials loaded from the shared preferences for the user logged in on other apps.
 */
final class SharedCredentialsDataSource implements ISharedCredentialsDataSource {

    // Shared Prefs
    private final CredentialsSharedPrefs sharedCredendialsSharedPrefsManager;

    SharedCredentialsDataSource(CredentialsSharedPrefs sharedCredentialsManager) {
        this.sharedCredendialsSharedPrefsManager = sharedCredentialsManager;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean hasPrecedentUser() {
        // Both parts are required: a non-empty token and a user id other than -1, the value
        // meaning no stored id.
        return !sharedCredendialsSharedPrefsManager.loadAccessTokenPrecedent().isEmpty() && sharedCredendialsSharedPrefsManager.loadUserIdPrecedent() != -1;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final String getUserToken() {
        return sharedCredendialsSharedPrefsManager.loadAccessTokenPrecedent();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final int getUserId() {
        return sharedCredendialsSharedPrefsManager.loadUserIdPrecedent();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void removeUserCredentials() {
        // Clears every entry in the precedent preferences, not just the two credential keys.
        sharedCredendialsSharedPrefsManager.sharedPrefsPrecedent.edit().clear().apply();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void addCredentials(int id, String userToken) {
        // The id and the token are written by two separate edits, each applied asynchronously, so
        // they are not stored as one change.
        sharedCredendialsSharedPrefsManager.sharedPrefsPrecedent.edit().putInt("TS_SHARED_USER_ID", id).apply();
        sharedCredendialsSharedPrefsManager.sharedPrefsPrecedent.edit().putString("TS_SHARED_TOKEN_ID", userToken).apply();
    }
}
