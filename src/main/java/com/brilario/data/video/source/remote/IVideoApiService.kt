/*
 * Declares Retrofit endpoints that fetch one video or its tags by UUID. Each call is wrapped in an
 * RxJava Single of a Retrofit Result, so HTTP and network failures arrive as values rather than as
 * stream errors.
 */
package com.brilario.data.video.source.remote

import com.brilario.data.video.model.gson.VideoResponse
import com.brilario.data.video.model.gson.VideoTagResponse
import io.reactivex.Single
import retrofit2.adapter.rxjava2.Result
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

interface IVideoApiService {

    /**
     * videoUuid fills the path segment, and jwt is sent unchanged as the Authorization header.
     */
    @GET("api/v3/videos/{video-uuid}")
    fun getVideo(
            @Header("Authorization")
            jwt: String,

            @Path("video-uuid")
            videoUuid: String): Single<Result<VideoResponse>>

    /**
     * Parses the response body as a JSON list of tags, which may be empty.
     */
    @GET("api/v3/videos/{video-uuid}/video-tags")
    fun getVideoTags(
            @Header("Authorization")
            jwt: String,

            @Path("video-uuid")
            videoUuid: String): Single<Result<List<VideoTagResponse>>>

}
