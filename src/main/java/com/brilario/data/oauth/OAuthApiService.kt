package com.brilario.data.oauth

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The OAuth token endpoint. Requests under /api/auth/oauth2/ are sent without an Authorization
 * header (see AuthInterceptor).
 */
interface OAuthApiService {

    /**
     * Synchronous, because TokenAuthenticator runs on OkHttp's thread and must return the retried
     * request itself.
     */
    @FormUrlEncoded
    @POST("/api/auth/oauth2/token/")
    fun requestToken(
        @Field("refresh_token") refreshToken: String,
        @Field("grant_type") grantType: String,
        @Field("client_id") clientId: String,
    ): Call<OAuthTokenResponse>
}
