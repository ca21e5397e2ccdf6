package com.brilario.credentials;

/**
 * Interface defining methods for how to access the shared credentials.
 */
public interface ISharedCredentialsDataSource {

    /**
     * Reports whether both a previous user's token and id are stored.
     */
    boolean hasPrecedentUser();

    String getUserToken();

    int getUserId();

    void removeUserCredentials();

    void addCredentials(int id, String userToken);
}
