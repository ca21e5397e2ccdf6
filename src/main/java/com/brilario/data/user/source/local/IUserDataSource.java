/*
 * Contract for the locally stored user: save it, read it directly or as a Single of an optional,
 * delete it, and fetch its access token.
 */
package com.brilario.data.user.source.local;

import com.brilario.core.OptionalKt;
import com.brilario.data.user.model.realm.User;

import io.reactivex.Single;

public interface IUserDataSource {
    void saveUser(User entity);
    User getUser();
    Single<OptionalKt<User>> getUserSingle();
    void deleteUser();
    String getUserAccessToken();
}
