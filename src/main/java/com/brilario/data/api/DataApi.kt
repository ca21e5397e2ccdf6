/*
 * Adapts injected service objects to the ApiService contract. Most methods call one service and
 * turn its Single into an Observable with toObservable, so a subscriber sees one Result and then
 * completion, or an error. Library and procedure calls return the service Single unchanged, typed
 * Single<*>. Some methods build request bodies here: a multipart avatar part, a raw JSON patch, a
 * bookmark list and an onboarding interests object. The phase and objective sources are small
 * anonymous objects whose one method narrows the service stream with singleOrError.
 */
package com.brilario.data.api

import com.brilario.core.overflow.BookmarkAction
import com.brilario.data.asset.downloader.AssetDownloadService
import com.brilario.data.bookmarks.Bookmark
import com.brilario.data.bookmarks.BookmarkApi
import com.brilario.data.configuration.remote.ConfigurationSettingsApi
import com.brilario.data.configuration.remote.ConfigurationSettingsRequest
import com.brilario.data.configuration.remote.ConfigurationSettingsResponse
import com.brilario.data.feedback.Feedback
import com.brilario.data.feedback.FeedbackApi
import com.brilario.data.hospitals.source.remote.HospitalRemoteSource
import com.brilario.data.library.source.remote.ILibraryApiService
import com.brilario.data.library.source.remote.IProcedureAPIService
import com.brilario.data.library.source.remote.IProcedureAuthRequirementsAPIService
import com.brilario.data.library.source.remote.ISpecialtyApiService
import com.brilario.data.oauth.IdpConfigProvider
import com.brilario.data.oauth.OAuthApiService
import com.brilario.data.oauth.OAuthTokenResponse
import com.brilario.data.simulation.remote.ObjectiveQuestionsApi
import com.brilario.data.simulation.remote.PhaseApi
import com.brilario.data.user.model.gson.UserInterestOptionResponse
import com.brilario.data.user.model.gson.UserInterestsSelection
import com.brilario.data.user.model.gson.UserProfessionResponse
import com.brilario.data.user.model.gson.UserProfessionStatusResponse
import com.brilario.data.user.model.gson.UserSpecialtyResponse
import com.brilario.data.user.model.gson.UserSubSpecialtyResponse
import com.brilario.data.user.model.gson.request.RegisterUserRequest
import com.brilario.data.user.model.gson.request.UserProfileRequest
import com.brilario.data.user.model.gson.response.AcceptInvitationResponse
import com.brilario.data.user.model.gson.response.InvitationResponse
import com.brilario.data.user.model.gson.response.UserCurriculumGroupResponse
import com.brilario.data.user.model.gson.response.UserDetailsResponse
import com.brilario.data.user.model.gson.response.UserResponse
import com.brilario.data.user.source.remote.service.IUserApiService
import com.brilario.data.user.source.remote.service.UserApiService
import com.brilario.data.video.model.gson.AccountMemberResponse
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.adapter.rxjava2.Result

/**
 * The [ApiService] built by ServicesProvider: each call is handed to the Retrofit service that
 * makes the same request. Authorization headers are left null here, since AuthInterceptor adds
 * them. Calls that no service can make fail with [UnsupportedOperationException] on subscribe,
 * without a request.
 */
class DataApi internal constructor(
    private val assetDownloadService: AssetDownloadService,
    private val bookmarkApi: BookmarkApi,
    private val configurationSettingsApi: ConfigurationSettingsApi,
    private val feedbackApi: FeedbackApi,
    private val hospitalRemoteSource: HospitalRemoteSource,
    private val libraryApiService: ILibraryApiService,
    private val procedureApiService: IProcedureAPIService,
    private val procedureAuthRequirementsApiService: IProcedureAuthRequirementsAPIService,
    private val specialtyApiService: ISpecialtyApiService,
    private val oAuthApiService: OAuthApiService,
    private val objectiveQuestionsApi: ObjectiveQuestionsApi,
    private val phaseApi: PhaseApi,
    private val userApiService: UserApiService,
    private val userProfileService: IUserApiService,
) : ApiService {

    /**
     * headers is passed on as one untouched string, and the Single is returned without
     * toObservable, unlike most calls here.
     */
    override fun downloadAsset(url: String, headers: String): Single<Result<ResponseBody>> =
        assetDownloadService.downloadFile(url, headers)

    override fun registerUser(body: RegisterUserRequest): Observable<Result<UserResponse>> =
        userApiService.registerUser(CONTENT_TYPE_JSON, body).toObservable()

    /**
     * A null fills the token slot of requestUserProfile, the same service method ApiDataSource
     * calls with an explicit token.
     */
    override fun fetchUserDetails(UUID: String): Observable<Result<UserDetailsResponse>> =
        userProfileService.requestUserProfile(null, UUID).toObservable()

    /**
     * The three values are the app version, the OS version and the user uuid, in that order
     * (see ConfigurationRepository).
     */
    override fun fetchConfiguration(
        authHeader: String?,
        platform: String,
        clientId: String,
    ): Observable<Result<ConfigurationSettingsResponse>> =
        configurationSettingsApi.fetchConfiguration(
            CONTENT_TYPE_JSON,
            ConfigurationSettingsRequest(authHeader, platform, clientId)
        )

    /**
     * code and grantType are forwarded unchanged, and the redirect URI always comes from
     * IdpConfigProvider, whatever flow the caller is in.
     */
    override fun requestAccessToken(
        authHeader: String?,
        clientId: String?,
        clientSecret: String?,
        code: String,
        grantType: String,
    ): Observable<Result<OAuthTokenResponse>> =
        // The callers pass the PKCE code verifier in the clientSecret place, and no client id: the
        // client is the one the login pages' authorize URLs name.
        oAuthApiService.requestAccessToken(code, clientSecret, grantType, clientId ?: OAUTH_CLIENT_ID,
            IdpConfigProvider.REDIRECT_URI).toObservable()

    /** The user signed in under [uuid] (a Doximity sign-in session or a Google ID token), with a token. */
    override fun fetchUser(uuid: String): Observable<Result<UserResponse>> =
        userApiService.getDoximityLogin(CONTENT_TYPE_JSON, uuid).toObservable()

    /**
     * The file is not read here: asRequestBody reads it when the request is written. A missing or
     * deleted path therefore fails at send time, not when this method runs.
     */
    override fun uploadProfilePicture(
        uuid: String,
        image: String,
    ): Observable<Result<UserDetailsResponse>> = java.io.File(image).let { file ->
        // image is the path of the cropped JPEG; it goes out as the "avatar" part.
        val part = okhttp3.MultipartBody.Part.createFormData("avatar", file.name,
            file.asRequestBody("image/jpeg".toMediaType()))
        userApiService.uploadUserAvatar(uuid, part).toObservable()
    }

    /** A null avatar in the profile PATCH removes the picture. */
    override fun deleteProfilePicture(uuid: String): Observable<Result<UserDetailsResponse>> =
        userApiService.patchUserBody(uuid, "{\"avatar\":null}".toRequestBody(CONTENT_TYPE_JSON.toMediaType())).toObservable()

    override fun updateUserDetails(
        uuid: String,
        body: UserProfileRequest,
    ): Observable<Result<UserDetailsResponse>> =
        userApiService.patchUser(CONTENT_TYPE_JSON, uuid, body).toObservable()

    /**
     * requireNotNull throws IllegalArgumentException at the call, before any Observable exists, so
     * a null specialtyId never reaches a subscriber as a stream error.
     */
    override fun fetchSubSpecialties(specialtyId: String?): Observable<Result<List<UserSubSpecialtyResponse>>> =
        userApiService.getSubspecialties(CONTENT_TYPE_JSON, requireNotNull(specialtyId)).toObservable()

    override fun fetchInterests(): Observable<Result<List<UserInterestOptionResponse>>> =
        userApiService.getUserInterestChoices(CONTENT_TYPE_JSON).toObservable()

    /**
     * As above, a null professionId throws IllegalArgumentException at the call itself.
     */
    override fun fetchSpecialtiesByProfession(professionId: String?): Observable<Result<List<UserSpecialtyResponse>>> =
        userApiService.getProfessionSpecialties(CONTENT_TYPE_JSON, requireNotNull(professionId)).toObservable()

    /**
     * Observable.error fails each subscriber with the exception. The exception object is created
     * once, here, and shared by every subscription of this Observable.
     */
    override fun fetchProcedureById(procedureId: String): Observable<Result<Unit>> =
        Observable.error(unsupported("fetchProcedureById"))

    override fun acceptInvitation(code: String): Observable<Result<AcceptInvitationResponse>> =
        userApiService.getAccountInvitation(code).toObservable()

    /**
     * declineInvitation and acceptCurriculumInvitation both take a token and map to
     * declineInvitation and acceptInvitation. acceptInvitation above sends its code to
     * getAccountInvitation instead.
     */
    override fun declineInvitation(token: String): Observable<Result<Unit>> =
        userApiService.declineInvitation(token).toObservable()

    override fun acceptCurriculumInvitation(token: String): Observable<Result<Unit>> =
        userApiService.acceptInvitation(token).toObservable()

    override fun cancelAccountInvitation(uuid: String): Observable<Result<Unit>> =
        userApiService.cancelAccountInvitation(uuid).toObservable()

    /**
     * Here only deleteAccount issues a deletion request; the request and confirm steps fail on
     * subscribe.
     */
    override fun requestDeletion(token: String): Observable<Result<Unit>> =
        Observable.error(unsupported("requestDeletion"))

    override fun confirmDeletion(token: String): Observable<Result<Unit>> =
        Observable.error(unsupported("confirmDeletion"))

    override fun deleteAccount(uuid: String, reason: String): Observable<Result<ResponseBody>> =
        userApiService.deleteUser(uuid, reason).toObservable()

    override fun fetchAccountMembers(accountId: String): Observable<Result<List<AccountMemberResponse>>> =
        userApiService.getAccountMembers(accountId).toObservable()

    override fun fetchInvitations(): Observable<Result<List<InvitationResponse>>> =
        userApiService.getInvitations().toObservable()

    /**
     * fetchInvitations and fetchPendingInvitations call different service methods, getInvitations
     * and getAccountInvitations, though both yield InvitationResponse lists.
     */
    override fun fetchPendingInvitations(): Observable<Result<List<InvitationResponse>>> =
        userApiService.getAccountInvitations().toObservable()

    /**
     * Both actions send a Bookmark wrapping a one-element list. The when is an expression over
     * BookmarkAction, so a new enum value fails compilation here until it is handled.
     */
    override fun updateBookmark(action: BookmarkAction, identifier: String): Completable {
        val bookmark = Bookmark(listOf(identifier))
        return when (action) {
            BookmarkAction.ADD_BOOKMARK -> bookmarkApi.addBookmark(bookmark)
            BookmarkAction.REMOVE_BOOKMARK -> bookmarkApi.deleteBookmark(bookmark)
        }
    }

    /**
     * A null fills the auth slot, and the Single is typed Single<*>, so the caller casts the
     * result itself.
     */
    override fun observeProcedure(procedureId: String): Single<*> =
        procedureApiService.requestProcedure(null, procedureId)

    /**
     * The specialties of the distribution groups [procedureId] (LibraryRepositoryImpl reads the
     * body as specialties).
     */
    override fun fetchProcedureAssets(procedureId: String): Single<*> =
        specialtyApiService.requestSpecialties(null, procedureId)

    /** The procedure's access requirements for the user (missing profile fields, EULA). */
    override fun fetchProcedureSteps(procedureId: String): Single<*> =
        procedureAuthRequirementsApiService.requestProcedureAuthRequirements(null, procedureId)

    override fun fetchCurrentUser(): Observable<Result<UserResponse>> =
        userApiService.getCurrentUser(CONTENT_TYPE_JSON).toObservable()

    override fun fetchUserSession(uuid: String, sessionToken: String): Observable<Result<ResponseBody>> =
        Observable.error(unsupported("fetchUserSession"))

    /**
     * A null authHeader becomes an empty string rather than failing.
     */
    override fun revokeToken(authHeader: String?, sessionId: String, clientId: String?): Completable =
        // authHeader is the access token itself (see UserRepositoryImpl.logout).
        oAuthApiService.revokeToken(authHeader.orEmpty(), clientId ?: OAUTH_CLIENT_ID)

    /**
     * A null auth slot is passed, as with the other procedure calls in this class.
     */
    override fun acceptEula(eulaId: Int): Completable =
        procedureAuthRequirementsApiService.sendEulaAgreed(null, eulaId)

    override fun fetchProfessions(): Observable<Result<List<UserProfessionResponse>>> =
        userApiService.getProfessions(CONTENT_TYPE_JSON).toObservable()

    override fun fetchUserRoles(): Observable<Result<List<UserCurriculumGroupResponse>>> =
        userApiService.getUserGroups().toObservable()

    /**
     * Completable.error fails at subscribe, like the Observable stubs above, and makes no request.
     */
    override fun cancelDownload(assetId: Int): Completable =
        Completable.error(unsupported("cancelDownload"))

    /**
     * FeedbackViewModel passes the JSON metadata first and the typed text second; they go out as
     * the subject and the body.
     */
    override fun sendFeedback(authHeader: String?, metadata: String?): Observable<Result<ResponseBody>> =
        feedbackApi.sendFeedback(CONTENT_TYPE_JSON, Feedback(metadata, authHeader.orEmpty())).toObservable()

    override fun exchangeGoogleToken(clientId: String): Observable<Result<OAuthTokenResponse>> =
        Observable.error(unsupported("exchangeGoogleToken"))

    /**
     * [platform] is the profession uuid (see UserRepositoryImpl.fetchProfessionStatuses).
     */
    override fun fetchProfessionStatuses(platform: String): Observable<Result<List<UserProfessionStatusResponse>>> =
        userApiService.getProfessionStatuses(CONTENT_TYPE_JSON, platform).toObservable()

    /**
     * The first three interest ids go out as the onboarding interests; missing slots are null.
     */
    override fun updateTags(tags: ArrayList<String>): Observable<Any> =
        userApiService.saveOnboardingInterests(
            UserInterestsSelection(tags.getOrNull(0), tags.getOrNull(1), tags.getOrNull(2))
        ).toObservable().cast(Any::class.java)

    /**
     * updateUserDetails goes through patchUser while this uses updateUser; both send the same
     * UserProfileRequest with the JSON type.
     */
    override fun updateUserSettings(
        uuid: String,
        body: UserProfileRequest,
    ): Observable<Result<UserDetailsResponse>> =
        userApiService.updateUser(CONTENT_TYPE_JSON, uuid, body).toObservable()

    /**
     * Each entry of [phase] becomes a query parameter of the phase request.
     */
    override fun createPhaseSource(phase: Map<String, Any>): PhaseDataSource {
        // Values are turned into strings once, here, and mapValues builds a new map, so later
        // changes to phase are not seen by the source. For example, 3 becomes "3" and true becomes
        // "true".
        val parameters = phase.mapValues { it.value.toString() }
        return object : PhaseDataSource {
            /**
             * Each getPhase call makes its own service call with the same parameters.
             * singleOrError fails with NoSuchElementException if the stream completes empty, and
             * with IllegalArgumentException if it emits more than one item.
             */
            override fun getPhase(phaseId: String): Single<Result<ResponseBody>> =
                phaseApi.getPhase(phaseId, parameters).singleOrError()
        }
    }

    /**
     * Holds no state; each getMcq call forwards phaseUuid and order to its own
     * getObjectiveQuestions call, narrowed the same way as getPhase.
     */
    override fun createObjectiveSource(): ObjectiveDataSource = object : ObjectiveDataSource {
        override fun getMcq(phaseUuid: String, order: String): Single<Result<ResponseBody>> =
            objectiveQuestionsApi.getObjectiveQuestions(phaseUuid, order).singleOrError()
    }

    /**
     * The procedure headers of the distribution groups [playlistId].
     */
    override fun fetchLibraryProcedures(playlistId: String): Single<*> =
        procedureApiService.requestProcedureHeaders(null, playlistId)

    /**
     * Builds the exception each stubbed call reports, naming the call, e.g. "No service given to
     * DataApi makes the cancelDownload request".
     */
    private fun unsupported(call: String) =
        UnsupportedOperationException("No service given to DataApi makes the $call request")

    /**
     * Private to DataApi; the const values are inlined at each use.
     */
    private companion object {
        const val CONTENT_TYPE_JSON = "application/json"
        // Used when a caller passes a null clientId to requestAccessToken or revokeToken.
        const val OAUTH_CLIENT_ID = "YOUR_CLIENT_ID"
    }
}
