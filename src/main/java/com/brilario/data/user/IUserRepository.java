/*
 * Defines the user operations of the data layer. Login, registration, password reset and profile
 * calls are network-backed and return Rx types. Synchronous methods read or clear the locally
 * stored user and a separate store of shared credentials made of an id and a token.
 */
package com.brilario.data.user;

import com.brilario.domain.model.user.UserModel;

import io.reactivex.Completable;
import io.reactivex.Single;

public interface IUserRepository {
    Single<UserModel> loginUser(String email, String password);

    Completable registerNewUser(String email, String password, boolean marketingConsent);

    Completable resetPassword(String email);

    Single<UserModel> saveFirstAndLastName(String firstName, String lastName);

    Single<UserModel> requestCurrentUserProfile();

    Completable updateMarketingConsent(boolean marketingConsent);

    boolean hasPrecedentCredentials();

    String getSharedUserId();

    String getSharedUserToken();

    void cleanSharedCredentials();

    void savePrecedentCredentials(int userId, String token);

    String getUserAccessToken();

    UserModel getUser();

    void deleteUser();

    /**
     * Fetches a profile with the shared credentials' id and token instead of those of the locally
     * stored user.
     */
    Single<UserModel> requestCurrentSharedUserProfile();

    boolean isUserLoggedIn();
}
