/*
 * Declares the entry point for remote calls: it extends IResponseProvider and ILibraryApiService
 * and adds phase, account, profile, hospital and resume operations. Ten methods return
 * Single<Result<...>>, where Retrofit's Result holds either the HTTP response or the I/O failure.
 * Callers therefore check isError() and the response status instead of relying on onError. The
 * resume upload alone returns a Completable.
 */
package com.brilario.data.api;

import com.brilario.asset.provider.IResponseProvider;
import com.brilario.data.hospitals.model.HospitalResponse;
import com.brilario.data.library.source.remote.ILibraryApiService;
import com.brilario.data.simulation.remote.IUserPhaseAttempts;
import com.brilario.data.user.model.gson.request.LoginRequest;
import com.brilario.data.user.model.gson.request.RegisterUserRequest;
import com.brilario.data.user.model.gson.request.ResetPasswordRequest;
import com.brilario.data.user.model.gson.request.SelectHospitalRequest;
import com.brilario.data.user.model.gson.request.UpdateMarketingConsentRequest;
import com.brilario.data.user.model.gson.request.UpdateUserRequest;
import com.brilario.data.user.model.gson.response.UserDetailsResponse;
import com.brilario.data.user.model.gson.response.UserResponse;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.adapter.rxjava2.Result;

public interface IApiDataSource
        extends IResponseProvider,
        ILibraryApiService {

    IResponseProvider getObjectiveQuestionResponseProvider(String objectiveId);

    /**
     * The extra parameters travel with the phase id as string pairs, and the signature requires a
     * HashMap rather than any Map.
     */
    IResponseProvider getPhaseResponseProvider(String phaseId, HashMap<String, String> parameters);

    IUserPhaseAttempts getUserPhaseAttemptsInterface();

    Single<Result<UserResponse>> requestUserLogin(LoginRequest loginRequest);

    Single<Result<UserResponse>> requestUserRegister(RegisterUserRequest request);

    /**
     * Onboarding data comes back as a raw ResponseBody, so the caller must read and parse it and,
     * being an OkHttp body, close it.
     */
    Single<Result<ResponseBody>> requestOnBoarding();

    Single<Result<ResponseBody>> requestPasswordReset(ResetPasswordRequest request);

    /**
     * This call and the four updates below all take the device id and user id as their first two
     * arguments and resolve to UserDetailsResponse.
     */
    Single<Result<UserDetailsResponse>> requestUserProfile(
        String deviceId,
        String userId);

    Single<Result<UserDetailsResponse>> sendFirstAndLastName(
        String deviceId,
        String userId,
        UpdateUserRequest request);

    /**
     * The selections arrive as a prebuilt RequestBody, so the caller chooses the serialization and
     * media type.
     */
    Single<Result<UserDetailsResponse>> sendOnBoardingSelections(
        String deviceId,
        String userId,
        RequestBody body);

    Single<Result<UserDetailsResponse>> updateHospitalSelection(
        String deviceId,
        String userId,
        SelectHospitalRequest request);

    Single<Result<UserDetailsResponse>> updateMarketingConsent(
        String deviceId,
        String userId,
        UpdateMarketingConsentRequest updateMarketingConsent);

    Single<Result<List<HospitalResponse>>> requestHospitalList(String deviceId);

    /**
     * This call takes an access token instead of a device id. Its Completable carries no body, and
     * unlike Result it delivers network errors through onError.
     */
    Completable sendUserResumeInformation(String accessToken, String userId, RequestBody resumeInformation);
}
