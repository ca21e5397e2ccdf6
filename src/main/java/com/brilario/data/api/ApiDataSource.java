package com.brilario.data.api;

import com.brilario.asset.downloader.MediaFileService;
import com.brilario.asset.provider.IResponseProvider;
import com.brilario.data.hospitals.model.HospitalResponse;
import com.brilario.data.hospitals.source.remote.IHospitalsApiService;
import com.brilario.data.library.model.gson.ProcedureAuthRequirements;
import com.brilario.data.library.source.remote.IProcedureAPIService;
import com.brilario.data.library.source.remote.IProcedureAuthRequirementsAPIService;
import com.brilario.data.library.source.remote.ISpecialtyApiService;
import com.brilario.data.resume.source.remote.IUserResumeApiService;
import com.brilario.data.simulation.remote.IObjectiveQuestionsAPIService;
import com.brilario.data.simulation.remote.IPhaseAPIService;
import com.brilario.data.simulation.remote.IUserPhaseAttempts;
import com.brilario.data.user.model.gson.request.LoginRequest;
import com.brilario.data.user.model.gson.request.RegisterUserRequest;
import com.brilario.data.user.model.gson.request.ResetPasswordRequest;
import com.brilario.data.user.model.gson.request.SelectHospitalRequest;
import com.brilario.data.user.model.gson.request.UpdateMarketingConsentRequest;
import com.brilario.data.user.model.gson.request.UpdateUserRequest;
import com.brilario.data.user.model.gson.response.UserDetailsResponse;
import com.brilario.data.user.model.gson.response.UserResponse;
import com.brilario.data.user.source.remote.service.IUserApiService;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.adapter.rxjava2.Result;

/**
 * The app's remote calls over its Retrofit services. The access tokens that callers pass go out
 * as the Authorization header as they are; JSON bodies are sent as application/json.
 */
public final class ApiDataSource implements IApiDataSource {
    private static final String JSON = "application/json";

    private final MediaFileService mediaFileService;
    private final IUserPhaseAttempts userPhaseAttempts;
    private final IObjectiveQuestionsAPIService objectiveQuestionsService;
    private final IPhaseAPIService phaseService;
    private final IProcedureAPIService procedureService;
    private final IProcedureAuthRequirementsAPIService procedureAuthRequirementsService;
    private final ISpecialtyApiService specialtyService;
    private final IUserApiService userService;
    private final IUserResumeApiService userResumeService;
    private final IHospitalsApiService hospitalsService;

    public ApiDataSource(MediaFileService mediaFileService, IUserPhaseAttempts userPhaseAttempts,
                         IObjectiveQuestionsAPIService objectiveQuestionsService, IPhaseAPIService phaseService,
                         IProcedureAPIService procedureService,
                         IProcedureAuthRequirementsAPIService procedureAuthRequirementsService,
                         ISpecialtyApiService specialtyService, IUserApiService userService,
                         IUserResumeApiService userResumeService, IHospitalsApiService hospitalsService) {
        this.mediaFileService = mediaFileService;
        this.userPhaseAttempts = userPhaseAttempts;
        this.objectiveQuestionsService = objectiveQuestionsService;
        this.phaseService = phaseService;
        this.procedureService = procedureService;
        this.procedureAuthRequirementsService = procedureAuthRequirementsService;
        this.specialtyService = specialtyService;
        this.userService = userService;
        this.userResumeService = userResumeService;
        this.hospitalsService = hospitalsService;
    }

    /** Downloads the file at the one url given. */
    @Override
    public Single<Result<ResponseBody>> requestAsset(String... urlPaths) {
        return mediaFileService.downloadMediaFile(urlPaths[0]);
    }

    /** Questions of an objective, asked as (phase id, objective id) with the given access token. */
    @Override
    public IResponseProvider getObjectiveQuestionResponseProvider(String accessToken) {
        return ids -> objectiveQuestionsService.jsonApiRx(accessToken, ids[0], ids[1]);
    }

    /** A phase, asked by its id with the given access token and query parameters. */
    @Override
    public IResponseProvider getPhaseResponseProvider(String accessToken, HashMap<String, String> parameters) {
        return ids -> phaseService.phaseJsonApiRx(accessToken, ids[0], parameters);
    }

    @Override
    public IUserPhaseAttempts getUserPhaseAttemptsInterface() {
        return userPhaseAttempts;
    }

    @Override
    public Single<Result<UserResponse>> requestUserLogin(LoginRequest loginRequest) {
        return userService.requestUserLogin(JSON, loginRequest);
    }

    @Override
    public Single<Result<UserResponse>> requestUserRegister(RegisterUserRequest request) {
        return userService.requestUserRegistration(JSON, request);
    }

    @Override
    public Single<Result<ResponseBody>> requestOnBoarding() {
        return userService.requestOnboarding();
    }

    @Override
    public Single<Result<ResponseBody>> requestPasswordReset(ResetPasswordRequest request) {
        return userService.requestPasswordReset(JSON, request);
    }

    @Override
    public Single<Result<UserDetailsResponse>> requestUserProfile(String accessToken, String userId) {
        return userService.requestUserProfile(accessToken, userId);
    }

    @Override
    public Single<Result<UserDetailsResponse>> sendFirstAndLastName(String accessToken, String userId,
                                                                    UpdateUserRequest request) {
        return userService.sendFirstAndLastName(JSON, accessToken, userId, request);
    }

    /** The body goes out with the media type its caller gave it. */
    @Override
    public Single<Result<UserDetailsResponse>> sendOnBoardingSelections(String accessToken, String userId,
                                                                        RequestBody body) {
        return userService.sendOnboardingSelections(String.valueOf(body.contentType()), accessToken, userId, body);
    }

    @Override
    public Single<Result<UserDetailsResponse>> updateHospitalSelection(String accessToken, String userId,
                                                                       SelectHospitalRequest request) {
        return userService.sendHospitalSelection(JSON, accessToken, userId, request);
    }

    @Override
    public Single<Result<UserDetailsResponse>> updateMarketingConsent(String accessToken, String userId,
                                                                      UpdateMarketingConsentRequest request) {
        return userService.updateMarketingConsent(JSON, accessToken, userId, request);
    }

    @Override
    public Single<Result<List<HospitalResponse>>> requestHospitalList(String accessToken) {
        return hospitalsService.requestHospitalsList(accessToken);
    }

    @Override
    public Completable sendUserResumeInformation(String accessToken, String userId, RequestBody resumeInformation) {
        return userResumeService.sendUserResumeInformation(JSON, accessToken, userId, resumeInformation);
    }

    @Override
    public Single<Result<ResponseBody>> requestSpecialties(String auth, String distgroups) {
        return specialtyService.requestSpecialties(auth, distgroups);
    }

    @Override
    public Single<Result<ResponseBody>> requestProcedure(String auth, String id) {
        return procedureService.requestProcedure(auth, id);
    }

    @Override
    public Single<Result<ResponseBody>> requestProcedureHeaders(String auth, String distgroups) {
        return procedureService.requestProcedureHeaders(auth, distgroups);
    }

    @Override
    public Single<Result<ProcedureAuthRequirements>> requestProcedureAuthRequirements(String auth, String id) {
        return procedureAuthRequirementsService.requestProcedureAuthRequirements(auth, id);
    }

    @Override
    public Completable sendEulaAgreed(String auth, int id) {
        return procedureAuthRequirementsService.sendEulaAgreed(auth, id);
    }
}
