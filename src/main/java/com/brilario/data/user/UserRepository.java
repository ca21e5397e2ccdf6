/*
 * Implements the user repository on top of the remote API, a local user store and a
 * shared-credentials store. Remote calls follow one chain: the API source returns a Retrofit
 * Result, ResponseHelper.checkError turns a failed response into an error, and the user mapper
 * builds a UserModel. Most flows then save that model locally through persistUserData. Calls that
 * need a logged-in user read the stored user first and return a NotLoggedInException error when
 * there is none. Calls that subscribe on the io scheduler deliver their results on the computation
 * scheduler.
 */
package com.brilario.data.user;

import com.brilario.analytics.AnalyticsManager;
import com.brilario.core.scheduler.ISchedulerProvider;
import com.brilario.credentials.ISharedCredentialsDataSource;
import com.brilario.data.api.ConnectionManager;
import com.brilario.data.api.IApiDataSource;
import com.brilario.data.api.exception.ResponseErrorException;
import com.brilario.data.api.responsehandling.ResponseHelper;
import com.brilario.data.user.model.gson.mapper.IUserMapper;
import com.brilario.data.user.model.gson.mapper.OnBoardingApiToDomainMapper;
import com.brilario.data.user.model.gson.mapper.OnBoardingDomainToApiMapper;
import com.brilario.data.user.model.gson.request.LoginRequest;
import com.brilario.data.user.model.gson.request.RegisterUserRequest;
import com.brilario.data.user.model.gson.request.ResetPasswordRequest;
import com.brilario.data.user.model.gson.request.SelectHospitalRequest;
import com.brilario.data.user.model.gson.request.UpdateMarketingConsentRequest;
import com.brilario.data.user.model.gson.request.UpdateUserRequest;
import com.brilario.data.user.model.gson.response.UserResponse;
import com.brilario.data.user.model.realm.User;
import com.brilario.data.user.model.realm.mapper.dbToDomain.UserDbToDomainMapper;
import com.brilario.data.user.model.realm.mapper.domainToDb.UserDomainToDbMapper;
import com.brilario.data.user.source.local.IUserDataSource;
import com.brilario.domain.model.user.UserModel;
import com.brilario.utils.UserConverter;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import retrofit2.adapter.rxjava2.Result;

import timber.log.Timber;

public final class UserRepository implements IUserRepository {

    public final IUserDataSource userDataSource;

    public final IApiDataSource apiDataSource;

    /**
     * Package-private so that UserDetailsToUserModelFunction can reach it.
     */
    final IUserMapper userApiMapper;

    public final ISchedulerProvider schedulerProvider;

    /**
     * Kept apart from userDataSource: the shared id and token are read and written only through
     * the shared-credential methods and requestCurrentSharedUserProfile.
     */
    private final ISharedCredentialsDataSource sharedCredentialsDataSource;

    private final UserDbToDomainMapper userDbToDomainMapper;

    private final UserDomainToDbMapper userDomainToDbMapper;

    /**
     * Package-private so that OnBoardingListMapper can map each response element with it.
     */
    final OnBoardingApiToDomainMapper onBoardingApiToDomainMapper;

    private final OnBoardingDomainToApiMapper onBoardingDomainToApiMapper;

    public final ConnectionManager connectionManager;

    public UserRepository(IUserDataSource userDataSource,
                          IApiDataSource apiDataSource,
                          IUserMapper userApiMapper,
                          ISchedulerProvider schedulerProvider,
                          ISharedCredentialsDataSource sharedCredentialsDataSource,
                          UserDbToDomainMapper userDbToDomainMapper,
                          UserDomainToDbMapper userDomainToDbMapper,
                          OnBoardingApiToDomainMapper onBoardingApiToDomainMapper,
                          OnBoardingDomainToApiMapper onBoardingDomainToApiMapper,
                          ConnectionManager connectionManager) {
        this.userDataSource = userDataSource;
        this.apiDataSource = apiDataSource;
        this.userApiMapper = userApiMapper;
        this.schedulerProvider = schedulerProvider;
        this.sharedCredentialsDataSource = sharedCredentialsDataSource;
        this.userDbToDomainMapper = userDbToDomainMapper;
        this.userDomainToDbMapper = userDomainToDbMapper;
        this.onBoardingApiToDomainMapper = onBoardingApiToDomainMapper;
        this.onBoardingDomainToApiMapper = onBoardingDomainToApiMapper;
        this.connectionManager = connectionManager;
    }

    /**
     * Builds the request from the raw credentials and unwraps the Result; a failed response throws
     * inside map and ends the Single with an error. The body is then mapped to a UserModel and
     * saved before the Single emits, so subscribers already find the stored user. Unlike the
     * profile calls, no subscribeOn or observeOn is applied here.
     */
    @Override
    public final Single<UserModel> loginUser(final String email, final String password) {
        final LoginRequest loginRequest = new LoginRequest(email, password);
        return this.apiDataSource.requestUserLogin(loginRequest)
                .map((Function<Result<UserResponse>, UserResponse>) userResponseResult -> {
                    ResponseHelper.checkError(userResponseResult.response());
                    return userResponseResult.response().body();
                }).map(this.userApiMapper::map)
                .doOnSuccess(this::persistUserData);
    }

    /**
     * The email argument is written onto the mapped model before persistUserData runs, so the
     * stored copy and the identifyUser call both carry it. The model itself is dropped by
     * toCompletable, so callers learn only completion or error.
     */
    @Override
    public final Completable registerNewUser(final String email, final String password, final boolean marketingConsent) {
        final RegisterUserRequest registerUserRequest
                = new RegisterUserRequest(email, password, true, true);
        return this.apiDataSource.requestUserRegister(registerUserRequest)
                .map((Function<Result<UserResponse>, UserResponse>) userResponseResult -> {
                    ResponseHelper.checkError(userResponseResult.response());
                    return userResponseResult.response().body();
                }).map(this.userApiMapper::map)
                .doOnSuccess(userModel -> {
                    userModel.email = email;
                    this.persistUserData(userModel);
                    AnalyticsManager.INSTANCE.identifyUser(UserConverter.convert(userModel), false);
                })
                .toCompletable();
    }

    /**
     * Success needs checkError not to throw and isResponseOk to return true. A
     * ResponseErrorException is only logged, so both kinds of failure end in the same generic
     * Throwable without the server's error detail.
     */
    @Override
    public final Completable resetPassword(final String email) {
        final ResetPasswordRequest passwordRequest = new ResetPasswordRequest(email);
        return this.apiDataSource.requestPasswordReset(passwordRequest)
                .flatMap(result -> (SingleSource<Boolean>) observer -> {
                    boolean responseComplete = false;
                    try {
                        ResponseHelper.checkError(result.response());
                        responseComplete = ResponseHelper.isResponseOk(result.response());
                    } catch (ResponseErrorException ex) {
                        Timber.w(ex);
                    }
                    if (responseComplete) {
                        observer.onSuccess(true);
                    } else {
                        observer.onError(new Throwable("requestPasswordReset error"));
                    }
                }).toCompletable();
    }

    /**
     * Id and token come from the stored user. With no user, the method returns an error before any
     * network call is built.
     */
    @Override
    public final Single<UserModel> saveFirstAndLastName(final String firstName,
                                                        final String lastName) {
        final User user = this.userDataSource.getUser();
        if (user == null) {
            return Single.error(NotLoggedInException::new);
        }
        final String userId = user.getUserId();
        final String accessToken = user.getAccessToken();
        final UpdateUserRequest request = new UpdateUserRequest(firstName, lastName);

        // The request runs on io, and mapping plus persisting happen on computation. The returned
        // details, mapped with the same token the request used, replace the stored user.
        return this.apiDataSource.sendFirstAndLastName(accessToken, String.valueOf(userId), request)
                .subscribeOn(this.schedulerProvider.io())
                .observeOn(this.schedulerProvider.computation())
                .map(UserDetailsResponseFunction.INSTANCE)
                .map(response -> this.userApiMapper.map(accessToken, response))
                .doOnSuccess(this::persistUserData);
    }

    /**
     * Public but not part of IUserRepository. It follows the same flow as saveFirstAndLastName,
     * sending the selected hospital id instead of names.
     */
    public final Single<UserModel> saveHospitalSelection(final Long hospitalId) {
        final User user = this.userDataSource.getUser();
        if (user == null) {
            return Single.error(NotLoggedInException::new);
        }
        final String userId = user.getUserId();
        final String accessToken = user.getAccessToken();
        final SelectHospitalRequest request = new SelectHospitalRequest(hospitalId);

        return this.apiDataSource.updateHospitalSelection(accessToken, userId, request)
                .subscribeOn(this.schedulerProvider.io())
                .observeOn(this.schedulerProvider.computation())
                .map(UserDetailsResponseFunction.INSTANCE)
                .map(response -> this.userApiMapper.map(accessToken, response))
                .doOnSuccess(this::persistUserData);
    }

    /**
     * Goes through getUser, so the id and token come from the domain model mapped from the stored
     * record. A null result returns NotLoggedInException without a request.
     */
    @Override
    public final Single<UserModel> requestCurrentUserProfile() {
        final UserModel userModel = this.getUser();
        if (userModel == null) {
            return Single.error(NotLoggedInException::new);
        }
        return requestUserProfile(userModel.getUserId(), userModel.getAccessToken());
    }

    /**
     * No logged-in check is made here. Through requestUserProfile, the profile fetched with the
     * shared credentials is persisted as the local user, replacing any stored one.
     */
    @Override
    public final Single<UserModel> requestCurrentSharedUserProfile() {
        return requestUserProfile(getSharedUserId(), getSharedUserToken());
    }

    /**
     * Common profile fetch. The token used for the request is also handed to the mapper, so the
     * saved model carries that same token.
     */
    private Single<UserModel> requestUserProfile(String userId, String token) {
        return this.apiDataSource
                .requestUserProfile(token, userId)
                .subscribeOn(this.schedulerProvider.io())
                .observeOn(this.schedulerProvider.computation())
                .map(UserDetailsResponseFunction.INSTANCE)
                .map(response -> this.userApiMapper.map(token, response))
                .doOnSuccess(this::persistUserData);
    }

    /**
     * The response is mapped but neither persisted nor returned, so the local user keeps its
     * previous consent value. An error from checkError or from the mapper still surfaces through
     * the Completable.
     */
    @Override
    public final Completable updateMarketingConsent(final boolean isConsented) {
        final UserModel userModel = this.getUser();
        if (userModel == null) {
            return Completable.error(NotLoggedInException::new);
        }
        final String accessToken = userModel.getAccessToken();
        return this.apiDataSource.updateMarketingConsent(accessToken, userModel.getUserId(),
                new UpdateMarketingConsentRequest(isConsented))
                .subscribeOn(this.schedulerProvider.io())
                .observeOn(this.schedulerProvider.computation())
                .map(UserDetailsResponseFunction.INSTANCE)
                .map(response -> this.userApiMapper.map(accessToken, response))
                .toCompletable();
    }

    @Override
    public final boolean hasPrecedentCredentials() {
        return this.sharedCredentialsDataSource.hasPrecedentUser();
    }

    /**
     * Turns the stored id into the String form the API calls take; an id of 42 saved by
     * savePrecedentCredentials comes back as "42".
     */
    @Override
    public final String getSharedUserId() {
        return String.valueOf(this.sharedCredentialsDataSource.getUserId());
    }

    @Override
    public final String getSharedUserToken() {
        return this.sharedCredentialsDataSource.getUserToken();
    }

    @Override
    public final void cleanSharedCredentials() {
        this.sharedCredentialsDataSource.removeUserCredentials();
    }

    @Override
    public final void savePrecedentCredentials(final int userId, final String userToken) {
        this.sharedCredentialsDataSource.addCredentials(userId, userToken);
    }

    /**
     * Logged in here means only that a local user record exists; the token is not checked.
     */
    @Override
    public final boolean isUserLoggedIn() {
        boolean isLoggedIn = this.userDataSource.getUser() != null;
        return isLoggedIn;
    }

    /**
     * Logs the model, converts it to the database form and saves it. Each success path above calls
     * this on the thread that delivers the result, which is computation for the calls that set
     * observeOn.
     */
    public final void persistUserData(final UserModel userModel) {
        Timber.i("persistUserData: " + userModel.toString());
        this.userDataSource.saveUser(this.userDomainToDbMapper.map(userModel));
    }

    @Override
    public final String getUserAccessToken() {
        return this.userDataSource.getUserAccessToken();
    }

    @Override
    public final void deleteUser() {
        this.userDataSource.deleteUser();
    }

    /**
     * Maps whatever the data source returns, including null. The null checks in callers therefore
     * depend on how userDbToDomainMapper handles a null user.
     */
    @Override
    public final UserModel getUser() {
        final User user = this.userDataSource.getUser();
        return this.userDbToDomainMapper.map(user);
    }
}
