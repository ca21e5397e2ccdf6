/*
 * Declares a Retrofit PATCH call that uploads a prepared request body for one user, with both
 * headers supplied by the caller on every call.
 */
package com.brilario.data.resume.source.remote

import io.reactivex.Completable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.Path

interface IUserResumeApiService {
    /**
     * userId replaces {user_id}; the Completable signals only completion or error, with no
     * response body.
     */
    @PATCH("/api/v3/user/{user_id}/resume_something")
    fun sendUserResumeInformation(@Header("Content-Type") contentType: String,
                                  @Header("Authorization") authorization: String,
                                  @Path("user_id") userId: String,
                                  @Body resumeMap: RequestBody): Completable
}
