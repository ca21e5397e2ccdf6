package com.brilario.data.oauth

import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.Call
import retrofit2.adapter.rxjava2.Result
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

    /**
     * The authorization-code grant with its PKCE code verifier (OAuth login page, IAM login).
     */
    @FormUrlEncoded
    @POST("/api/auth/oauth2/token/")
    fun requestAccessToken(
        @Field("code") code: String,
        @Field("code_verifier") codeVerifier: String?,
        @Field("grant_type") grantType: String,
        @Field("client_id") clientId: String,
        @Field("redirect_uri") redirectUri: String,
    ): Single<Result<OAuthTokenResponse>>

    /** Revokes an access token (RFC 7009), e.g. at logout. */
    @FormUrlEncoded
    @POST("/api/auth/oauth2/revoke_token/")
    fun revokeToken(@Field("token") token: String, @Field("client_id") clientId: String): Completable
}
