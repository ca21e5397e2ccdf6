/*
 * Builds and queues a high-priority POST of the email and password to the login endpoint as soon
 * as it is constructed. It then relays each server outcome to the given callback: the response
 * text on success, and a separate call for general, network and bad-request errors.
 */
package com.brilario.entry.login.http;

import androidx.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.brilario.G;
import com.brilario.downloadmanager.HTTPManager;
import com.brilario.downloadmanager.HTTPObject;
import com.brilario.utils.tsLog;

import java.util.HashMap;

public class LoginHTTPObject extends HTTPObject {

    @NonNull
    private final ILoginCallback mCallback;

    public LoginHTTPObject(String email, String password, ILoginCallback callback) {
        // Fails fast on a null callback, since every response path calls it.
        mCallback = Preconditions.checkNotNull(callback);

        HTTPManager dlManager = HTTPManager.getInstance();
        setCallBackThread(HTTPManager.CallBackThread.BOTH);
        setRequestType(HTTPManager.RequestType.POST);
        setDownloadPriority(HTTPManager.DownloadPriority.HIGH_PRIORITY);

        setURL(G.Urls.API_USER_LOGIN);

        HashMap<String, String> postValues = new HashMap<>();
        postValues.put("email", email);
        postValues.put("password", password);

        setPostValues(postValues);
        dlManager.addDownload(this);
    }

    @Override
    public void responseSuccess() {
        tsLog.i(TAG, "responseSuccess: " + getErrorCode());
        String response = getText();
        mCallback.onSuccess(response);
    }

    @Override
    public void responseError(int error_code) {
        // Each error override runs the base handling first and then notifies the callback.
        super.responseError(error_code);
        mCallback.onError();
    }

    @Override
    public void responseNetworkError() {
        super.responseNetworkError();
        mCallback.onNetworkError();
    }

    @Override
    public void responseBadRequest() {
        super.responseBadRequest();
        mCallback.onBadRequest();
    }


}
