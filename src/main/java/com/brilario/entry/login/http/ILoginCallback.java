/*
 * Callbacks reporting a login request's response text or its failure kind.
 */
package com.brilario.entry.login.http;

public interface ILoginCallback {

    void onSuccess(String response);

    void onError();

    void onNetworkError();

    void onBadRequest();
}
