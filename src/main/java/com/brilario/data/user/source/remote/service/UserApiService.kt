/*
 * Declares the Retrofit endpoints for the current user's profile, profession and specialty
 * lookups, interest choices, invitations and account members. Every method returns an RxJava
 * Single of Retrofit's Result, so a network failure or an error response arrives as a value to
 * inspect rather than as onError. Nothing is sent until the Single is subscribed.
 */
package com.brilario.data.user.source.remote.service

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
import com.brilario.data.video.model.gson.AccountMemberResponse
import io.reactivex.Single
import retrofit2.adapter.rxjava2.Result
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

interface UserApiService {

    /**
     * The string passed as cacheHeaders is sent as the Content-Type header, here and in every
     * method taking that parameter.
     */
    @GET("/api/v3/user/me")
    fun getCurrentUser(@Header("Content-Type") cacheHeaders: String): Single<Result<UserResponse>>

    /**
     * state is appended to the URL as the state query parameter.
     */
    @GET("/oauth2/cb/doximity/login/successful")
    fun getDoximityLogin(@Header("Content-Type") cacheHeaders: String, @Query("state") state: String): Single<Result<UserResponse>>

    /**
     * Without a leading slash this path resolves against the base URL's own path, while
     * slash-prefixed ones resolve against the host root.
     */
    @GET("api/v3/users/me/groups")
    fun getUserGroups(): Single<Result<List<UserCurriculumGroupResponse>>>

    @GET("/api/v3/specialties/{parent_specialty}/subspecialties")
    fun getSubspecialties(
        @Header("Content-Type") cacheHeaders: String,
        @Path("parent_specialty") parentSpecialtyUuid: String,
    ): Single<Result<List<UserSubSpecialtyResponse>>>

    @GET("/api/v3/professions/{profession_uuid}/statuses")
    fun getProfessionStatuses(
        @Header("Content-Type") cacheHeaders: String,
        @Path("profession_uuid") professionUuid: String,
    ): Single<Result<List<UserProfessionStatusResponse>>>

    @GET("/api/v3/professions")
    fun getProfessions(
        @Header("Content-Type") cacheHeaders: String,
    ): Single<Result<List<UserProfessionResponse>>>

    @GET("/api/v3/user-interest-choices")
    fun getUserInterestChoices(
        @Header("Content-Type") cacheHeaders: String,
    ): Single<Result<List<UserInterestOptionResponse>>>

    /**
     * The request is serialized by Retrofit's configured converter; the reply stays an unparsed
     * ResponseBody.
     */
    @POST("/api/v3/user/onboarding-interests")
    fun saveOnboardingInterests(@Body request: UserInterestsSelection): Single<Result<ResponseBody>>

    @GET("/api/v3/professions/{profession_uuid}/specialties")
    fun getProfessionSpecialties(
        @Header("Content-Type") cacheHeaders: String,
        @Path("profession_uuid") professionUuid: String,
    ): Single<Result<List<UserSpecialtyResponse>>>

    @POST("/api/v3/user")
    fun registerUser(@Header("Content-Type") cacheHeaders: String, @Body registerUserRequest: RegisterUserRequest): Single<Result<UserResponse>>

    /**
     * This and the next three methods PATCH the same user path and differ only in the body: a
     * typed request, a raw body, nullable arguments, or a multipart file.
     */
    @PATCH("/api/v3/user/{user_id}")
    fun patchUser(
        @Header("Content-Type") contentType: String,
        @Path("user_id") userId: String,
        @Body request: UserProfileRequest,
    ): Single<Result<UserDetailsResponse>>

    /**
     * The RequestBody carries its own media type, so no Content-Type argument is taken.
     */
    @PATCH("/api/v3/user/{user_id}")
    fun patchUserBody(@Path("user_id") userId: String, @Body requestBody: RequestBody): Single<Result<UserDetailsResponse>>

    @PATCH("/api/v3/user/{user_id}")
    fun updateUser(
        @Header("Content-Type") contentType: String,
        @Path("user_id") userId: String?,
        @Body updateUserRequest: UserProfileRequest?,
    ): Single<Result<UserDetailsResponse>>

    @Multipart
    @PATCH("/api/v3/user/{user_id}")
    fun uploadUserAvatar(@Path("user_id") userId: String, @Part file: MultipartBody.Part): Single<Result<UserDetailsResponse>>

    @DELETE("/api/v3/users/{user_id}")
    fun deleteUser(
        @Path("user_id") userId: String,
        @Query("reason") deleteOption: String,
    ): Single<Result<ResponseBody>>

    @GET("api/v3/users/me/invitations")
    fun getInvitations(): Single<Result<List<InvitationResponse>>>

    @POST("api/v3/invitations/{token}")
    fun acceptInvitation(@Path("token") token: String): Single<Result<Unit>>

    @POST("api/v3/invitations/{token}/decline")
    fun declineInvitation(@Path("token") token: String): Single<Result<Unit>>

    @GET("api/v3/users/me/account-invitations")
    fun getAccountInvitations(): Single<Result<List<InvitationResponse>>>

    @POST("api/v3/account-invitations/{token}")
    fun getAccountInvitation(@Path("token") token: String): Single<Result<AcceptInvitationResponse>>

    @POST("api/v3/account-invitations/{uuid}/cancel")
    fun cancelAccountInvitation(@Path("uuid") uuid: String): Single<Result<Unit>>

    @GET("api/v3/accounts/{account-uuid}/members")
    fun getAccountMembers(@Path("account-uuid") accountUuid: String): Single<Result<List<AccountMemberResponse>>>
}
