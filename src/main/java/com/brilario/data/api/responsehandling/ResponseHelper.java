/*
 * Static helpers that turn Retrofit responses into either an exception, a yes/no success check, an
 * ApiResponseCode, or the body text. The body readers log whether the raw OkHttp reply came from
 * the network or only from cache, and give "" when there is no response or no body.
 */
package com.brilario.data.api.responsehandling;

import com.brilario.data.api.exception.ResponseErrorException;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Response;

import timber.log.Timber;

public final class ResponseHelper {

    /**
     * Throws for a null response or any status the response itself reports as unsuccessful, and
     * returns normally otherwise.
     */
    public static void checkError(Response<?> response) throws ResponseErrorException {
        if (response == null) {
            // A null response is reported as NO_INTERNET, code 0.
            throw new ResponseErrorException(ApiResponseCode.NO_INTERNET.getCode(), ApiResponseCode.NO_INTERNET.message);
        }
        if (!response.isSuccessful()) {
            throw new ResponseErrorException(response.code(), response.message());
        }
    }

    /**
     * True only for codes 200 to 299: 204 passes, while 300 (MULTIPLE_CHOICES) and 304 fail.
     */
    public static boolean isResponseOk(Response<?> response) {
        return response != null && response.code() >= ApiResponseCode.SUCCESS_OK.getCode()
                && response.code() < ApiResponseCode.MULTIPLE_CHOICES.getCode();
    }

    /**
     * Logs the code, then classifies it.
     */
    public static ApiResponseCode getApiResponseCode(int code) {
        Timber.w("Error code: %s", code);
        // Any code of 500 or above collapses to SERVER_ERROR, so 503 gives SERVER_ERROR rather
        // than UNKNOWN.
        if (code >= ApiResponseCode.SERVER_ERROR.getCode()) {
            return ApiResponseCode.SERVER_ERROR;
        }
        ApiResponseCode apiResponseCode = ApiResponseCode.valueOf(code);
        // Codes below 500 with no constant, such as 404, are logged as errors and returned as
        // UNKNOWN.
        if (apiResponseCode == ApiResponseCode.UNKNOWN) {
            Timber.e("ApiResponse error with code: " + code);
        }
        return apiResponseCode;
    }

    /**
     * Returns the body only when the network status is 200, or 304 when acceptNotModified is set. Anything else,
     * including a reply served purely from cache with no network response, gives "".
     */
    public static String getResponseFromRequestsWhenOk(Response<ResponseBody> response, String requestName, boolean acceptNotModified) throws IOException {
        ResponseBody responseBody = null;
        if (response != null) {
            responseBody = response.body();
        }
        if (!(response == null || responseBody == null)) {
            okhttp3.Response rawResponse;
            rawResponse = response.raw();
            if (rawResponse != null) {
                // A null network response means the reply was served from cache alone, which falls
                // through to "".
                if (rawResponse.networkResponse() != null) {
                    int code = rawResponse.networkResponse().code();
                    Timber.v("Handle response code " + code + " for " + requestName);
                    if (code == ApiResponseCode.SUCCESS_OK.getCode()) {
                        // Reading string() consumes the body, so it can be read only once per
                        // response.
                        String body = responseBody.string();
                        Timber.d(requestName + " New request: " + body);
                        return body;
                    } else if (acceptNotModified && code == ApiResponseCode.NOT_MODIFIED.getCode()) {
                        String body = responseBody.string();
                        Timber.d(requestName + " Cached request: " + body);
                        return body;
                    }
                } else {
                    Timber.v("Handle response cache %s", requestName);
                }
            }
        }
        return "";
    }

    /**
     * Unlike the method above, this returns the body for any status and also for cache-only
     * replies; it checks the source only for logging.
     */
    public static String getResponseFromRequests(Response<ResponseBody> response, String requestName) throws IOException {
        ResponseBody responseBody = null;
        if (response != null) {
            responseBody = response.body();
        }
        if (response == null || responseBody == null) {
            return "";
        }
        okhttp3.Response rawResponse = response.raw();
        if (rawResponse != null) {
            if (rawResponse.networkResponse() != null) {
                Timber.v("Handle response code " + rawResponse.networkResponse().code() + " for " + requestName);
            }
            else {
                Timber.v("Handle response cache %s", requestName);
            }
        }
        return responseBody.string();
    }

}
