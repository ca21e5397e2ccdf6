/*
 * Turns an HTTP response body into an OnBoardingResponse array with a default Gson, returning an
 * empty array instead of null and when the JSON is malformed.
 */
package com.brilario.data.user.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.brilario.data.user.model.gson.response.OnBoardingResponse;

import okhttp3.ResponseBody;

import timber.log.Timber;

public final class OnboardingDeserializer {
    public static OnBoardingResponse[] deserialize(ResponseBody responseBody) {
        OnBoardingResponse[] tabsResponses = new OnBoardingResponse[0];

        Gson gson = new GsonBuilder()
                .create();

        try {
            tabsResponses = gson.fromJson(responseBody.charStream(), OnBoardingResponse[].class);
        } catch (JsonSyntaxException e) {
            Timber.w(e, "Error parsing onBoarding response");
        }

        // Gson returns null for an empty body, so this swap spares callers a null check.
        if (tabsResponses == null) {
            tabsResponses = new OnBoardingResponse[0];
        }

        return tabsResponses;
    }
}
