/*
 * Declares Retrofit calls to read, replace, update and remove video user-sharing settings, each
 * answering with the same container response. Each call returns an RxJava2 Single of Retrofit's
 * Result, so HTTP error statuses and network failures both arrive as a Result to inspect instead
 * of as a Single error. The three account-scoped calls share one path keyed by account_uuid, while
 * the default-share update is keyed by settings_uuid.
 */
package com.brilario.data.sharing.remote

import com.brilario.data.sharing.remote.model.request.RemoveUserFromSharingSettingsRequest
import com.brilario.data.sharing.remote.model.request.UpdateUserShareSettingsRequest
import com.brilario.data.sharing.remote.model.request.UserShareSettingsContainerRequest
import com.brilario.data.sharing.remote.model.response.UserShareSettingsContainerResponse
import io.reactivex.Single
import retrofit2.adapter.rxjava2.Result
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface UserSharingSettingsApi {

    @GET("/api/v3/videos/user-sharing-settings/account/{account_uuid}")
    fun getUserSharingSettings(@Path("account_uuid") accountUuid: String): Single<Result<UserShareSettingsContainerResponse>>

    /**
     * Same path as the GET above, but the request container is sent as the JSON body.
     */
    @POST("/api/v3/videos/user-sharing-settings/account/{account_uuid}")
    fun updateUserSharingSettings(
        @Path("account_uuid") accountUuid: String,
        @Body request: UserShareSettingsContainerRequest
    ): Single<Result<UserShareSettingsContainerResponse>>

    /**
     * Keyed by a settings uuid, not the account, so the caller needs the uuid from a prior
     * settings response.
     */
    @PUT("/api/v3/videos/default-share/{settings_uuid}")
    fun updateDefaultShare(
        @Path("settings_uuid") settingsUuid: String,
        @Body request: UpdateUserShareSettingsRequest
    ): Single<Result<UserShareSettingsContainerResponse>>

    @HTTP(method = "DELETE", path = "/api/v3/videos/user-sharing-settings/account/{account_uuid}", hasBody = true)
    fun removeUserFromSharingSettings(
        @Path("account_uuid") accountUuid: String,
        @Body request: RemoveUserFromSharingSettingsRequest
    ): Single<Result<UserShareSettingsContainerResponse>>

}
