/*
 * Declares the app's backend calls as RxJava streams and also inherits the asset download calls of
 * AssetDownloadApi. Most calls return Observable<Result<T>>. Retrofit's Result holds either the
 * HTTP response or the thrown error, so network failures and non-2xx replies reach subscribers as
 * values instead of ending the stream with onError. A few calls return bare Completable, Single<*>
 * or Observable<Any>, whose failures arrive through onError. Two calls return data-source objects
 * rather than streams.
 */
package com.brilario.data.api

import com.brilario.core.overflow.BookmarkAction
import com.brilario.data.asset.provider.AssetDownloadApi
import com.brilario.data.configuration.remote.ConfigurationSettingsResponse
import com.brilario.data.oauth.OAuthTokenResponse
import com.brilario.data.user.model.gson.UserInterestOptionResponse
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
import com.brilario.data.video.model.gson.AccountMemberResponse
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.adapter.rxjava2.Result
import okhttp3.ResponseBody

/**
 * Our Base Api Service
 */
interface ApiService : AssetDownloadApi {

    fun registerUser(body: RegisterUserRequest): Observable<Result<UserResponse>>

    fun fetchUserDetails(UUID: String): Observable<Result<UserDetailsResponse>>

    /**
     * authHeader is nullable, so configuration can be requested with or without an authorization
     * header, while platform and clientId are always required.
     */
    fun fetchConfiguration(
        authHeader: String?,
        platform: String,
        clientId: String,
    ): Observable<Result<ConfigurationSettingsResponse>>

    /**
     * Sends code with a grantType chosen by the caller, not fixed here, and returns an
     * OAuthTokenResponse. authHeader, clientId and clientSecret may all be null.
     */
    fun requestAccessToken(
        authHeader: String?,
        clientId: String?,
        clientSecret: String?,
        code: String,
        grantType: String,
    ): Observable<Result<OAuthTokenResponse>>

    fun fetchUser(uuid: String): Observable<Result<UserResponse>>

    /**
     * image is a String rather than a file or multipart body, so the caller must encode the
     * picture as text before calling.
     */
    fun uploadProfilePicture(
        uuid: String,
        image: String,
    ): Observable<Result<UserDetailsResponse>>

    fun deleteProfilePicture(uuid: String): Observable<Result<UserDetailsResponse>>

    fun updateUserDetails(
        uuid: String,
        body: UserProfileRequest,
    ): Observable<Result<UserDetailsResponse>>

    fun fetchSubSpecialties(specialtyId: String?): Observable<Result<List<UserSubSpecialtyResponse>>>

    fun fetchInterests(): Observable<Result<List<UserInterestOptionResponse>>>

    fun fetchSpecialtiesByProfession(professionId: String?): Observable<Result<List<UserSpecialtyResponse>>>

    /**
     * Result<Unit> means only success or failure matters and any response body is dropped. Callers
     * inspect the Result's response or error, as with the other Unit calls below.
     */
    fun fetchProcedureById(
        procedureId: String,
    ): Observable<Result<Unit>>

    fun acceptInvitation(code: String,
    ): Observable<Result<AcceptInvitationResponse>>

    fun declineInvitation(token: String): Observable<Result<Unit>>

    fun acceptCurriculumInvitation(token: String): Observable<Result<Unit>>

    fun cancelAccountInvitation(uuid: String): Observable<Result<Unit>>

    fun requestDeletion(
        token: String
    ): Observable<Result<Unit>>

    fun confirmDeletion(
        token: String
    ): Observable<Result<Unit>>

    /**
     * Returns the raw ResponseBody inside the Result, so the caller must read and close it itself.
     */
    fun deleteAccount(uuid: String, reason: String): Observable<Result<ResponseBody>>

    fun fetchAccountMembers(
        accountId: String
    ): Observable<Result<List<AccountMemberResponse>>>


    fun fetchInvitations(): Observable<Result<List<InvitationResponse>>>

    fun fetchPendingInvitations(): Observable<Result<List<InvitationResponse>>>


    /**
     * Has no Result wrapper: a failed bookmark update ends the stream through onError, and success
     * simply completes.
     */
    fun updateBookmark(
        action: BookmarkAction,
        identifier: String
    ): Completable

    /**
     * Single<*> leaves the element type open, so subscribers must cast the emitted value. The same
     * holds for fetchProcedureAssets, fetchProcedureSteps and fetchLibraryProcedures.
     */
    fun observeProcedure(procedureId: String): Single<*>

    fun fetchProcedureAssets(
        procedureId: String
    ): Single<*>

    fun fetchProcedureSteps(procedureId: String): Single<*>

    fun fetchCurrentUser(): Observable<Result<UserResponse>>

    fun fetchUserSession(
        uuid: String,
        sessionToken: String
    ): Observable<Result<ResponseBody>>

    fun revokeToken(
        authHeader: String?,
        sessionId: String,
        clientId: String?
    ): Completable

    fun fetchProfessions(): Observable<Result<List<UserProfessionResponse>>>

    fun fetchUserRoles(): Observable<Result<List<UserCurriculumGroupResponse>>>

    fun cancelDownload(
        assetId: Int
    ): Completable

    fun sendFeedback(
        authHeader: String?,
        metadata: String?,
    ): Observable<Result<ResponseBody>>

    fun exchangeGoogleToken(
        clientId: String
    ): Observable<Result<OAuthTokenResponse>>

    fun fetchProfessionStatuses(platform: String): Observable<Result<List<UserProfessionStatusResponse>>>

    /**
     * Returns Observable<Any> with no Result wrapper, so failures surface as onError and the
     * emitted item has no declared type.
     */
    fun updateTags(
        tags: ArrayList<String>
    ): Observable<Any>

    fun updateUserSettings(
        uuid: String,
        body: UserProfileRequest,
    ): Observable<Result<UserDetailsResponse>>

    /**
     * Returns a nullable data source instead of a stream, so callers must handle null. phase is
     * passed as an untyped Map<String, Any>.
     */
    fun createPhaseSource(phase: Map<String, Any>): PhaseDataSource?

    fun createObjectiveSource(): ObjectiveDataSource?

    fun fetchLibraryProcedures(playlistId: String): Single<*>

    /**
     * Records that the user accepted the procedure EULA with this id.
     */
    fun acceptEula(eulaId: Int): Completable
}
