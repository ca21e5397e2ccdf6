/*
 * Retrofit declaration of the user HTTP endpoints, covering sign-in, account creation, profile
 * reads and profile updates. Each call returns a Single of Result, so either the response or a
 * transport error arrives as a value instead of through onError. Every path starts with a slash,
 * so Retrofit resolves it against the base URL's host and drops any path segment on that base URL.
 */
package com.brilario.data.user.source.remote.service;

import com.brilario.data.user.model.gson.request.LoginRequest;
import com.brilario.data.user.model.gson.request.RegisterUserRequest;
import com.brilario.data.user.model.gson.request.ResetPasswordRequest;
import com.brilario.data.user.model.gson.request.SelectHospitalRequest;
import com.brilario.data.user.model.gson.request.UpdateMarketingConsentRequest;
import com.brilario.data.user.model.gson.request.UpdateUserRequest;
import com.brilario.data.user.model.gson.response.UserDetailsResponse;
import com.brilario.data.user.model.gson.response.UserResponse;

import io.reactivex.Single;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.adapter.rxjava2.Result;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface IUserApiService {
    @POST("/api/v3/user/login")
    Single<Result<UserResponse>> requestUserLogin(@Header("Content-Type") String contentType, @Body LoginRequest request);

    @POST("/api/v3/user")
    Single<Result<UserResponse>> requestUserRegistration(@Header("Content-Type") String contentType, @Body RegisterUserRequest request);

    /**
     * The Authorization header value is sent exactly as given, so the caller supplies any scheme
     * prefix.
     */
    @GET("/api/v3/user/{user_id}")
    Single<Result<UserDetailsResponse>> requestUserProfile(@Header("Authorization") String accessToken, @Path("user_id") String id);

    /**
     * Takes no headers and returns the raw body, leaving parsing to the caller.
     */
    @GET("/bff/apps/user/onboarding")
    Single<Result<ResponseBody>> requestOnboarding();

    /**
     * Unlike the other user endpoints, this path has no v3 segment.
     */
    @POST("/api/user/password/reset")
    Single<Result<ResponseBody>> requestPasswordReset(@Header("Content-Type") String contentType, @Body ResetPasswordRequest request);

    /**
     * Four methods PATCH the same user resource and differ only in the type of request body they
     * send.
     */
    @PATCH("/api/v3/user/{user_id}")
    Single<Result<UserDetailsResponse>> sendHospitalSelection(@Header("Content-Type") String contentType, @Header("Authorization") String accessToken, @Path("user_id") String id, @Body SelectHospitalRequest request);

    /**
     * Sends a Content-Type header but no request body.
     */
    @POST("/api/v3/user/{user_id}/set_default_hospital")
    Single<Result<UserDetailsResponse>> sendHospitalOtherSelection(@Header("Content-Type") String contentType, @Header("Authorization") String accessToken, @Path("user_id") String id);

    /**
     * Takes a prebuilt RequestBody, so the caller decides the payload's serialization and media
     * type.
     */
    @PATCH("/api/v3/user/{user_id}")
    Single<Result<UserDetailsResponse>> sendOnboardingSelections(@Header("Content-Type") String contentType, @Header("Authorization") String accessToken, @Path("user_id") String id, @Body RequestBody request);

    @PATCH("/api/v3/user/{user_id}")
    Single<Result<UserDetailsResponse>> sendFirstAndLastName(@Header("Content-Type") String contentType, @Header("Authorization") String accessToken, @Path("user_id") String id, @Body UpdateUserRequest request);

    @PATCH("/api/v3/user/{user_id}")
    Single<Result<UserDetailsResponse>> updateMarketingConsent(@Header("Content-Type") String contentType, @Header("Authorization") String accessToken, @Path("user_id") String id, @Body UpdateMarketingConsentRequest request);
}
