/*
 * Declares the Retrofit API for videos: fetching, deleting and patching a video, creating, editing
 * and deleting its annotations, listing a layer's labels, and reading or changing who may access
 * it. Every call returns an RxJava Single. Singles wrapped in Result report network failures as a
 * value instead of an error. Singles wrapped in Response still signal network failures through
 * onError, and they hand back non-2xx replies as a Response. The companion holds a shared JSON
 * media type.
 */
package com.brilario.data.video.source

import com.brilario.data.video.model.gson.VideoCaseTagList
import com.brilario.data.video.model.gson.VideoPermissionsResponse
import com.brilario.data.video.model.gson.VideoRemoveAccessRequest
import com.brilario.data.video.model.gson.VideoResponse
import com.brilario.data.video.model.gson.VideoShareWithMembersRequest
import com.brilario.data.video.model.gson.VideoTagResponse
import com.brilario.data.video.model.gson.annotations.WorkflowAnnotationRequest
import io.reactivex.Single
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.adapter.rxjava2.Result
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

interface VideoService {

  /* --------------------------------------------------------------
     Video Endpoints
  -------------------------------------------------------------- */

  @GET("api/v3/videos/{video-uuid}")
  fun getVideo(@Path("video-uuid") uuid: String): Single<Result<VideoResponse>>

  @DELETE("api/v3/videos/{video_uuid}")
  fun deleteVideo(@Path("video_uuid") uuid: String): Single<Result<Unit>>

  /**
   * Takes a raw RequestBody so the caller decides which fields to send; updateVideoCaseTags
   * patches the same route with a typed body.
   */
  @PATCH("api/v3/videos/{video-uuid}")
  fun updateVideo(
    @Path("video-uuid") videoUuid: String,
    @Body requestBody: RequestBody,
  ): Single<Response<VideoResponse>>

  @PATCH("api/v3/videos/{video-uuid}")
  fun updateVideoCaseTags(
    @Path("video-uuid") videoUuid: String,
    @Body caseTags: VideoCaseTagList,
  ): Single<Response<VideoResponse>>

  /* --------------------------------------------------------------
     Video Annotations
  -------------------------------------------------------------- */

  @POST("api/v3/videolabels")
  fun createAnnotation(@Body request: WorkflowAnnotationRequest): Single<Result<Unit>>

  @PATCH("api/v3/videolabels/{annotation-uuid}")
  fun updateAnnotation(
    @Path("annotation-uuid") annotationUuid: String,
    @Body request: WorkflowAnnotationRequest
  ): Single<Result<Unit>>

  @DELETE("api/v3/videolabels/{annotation-uuid}")
  fun deleteAnnotation(@Path("annotation-uuid") annotationUuid: String): Single<Result<Unit>>

  @GET("api/v3/layers/{layer-uuid}/videolabels")
  fun getLayerVideoLabels(@Path("layer-uuid") layerUuid: String): Single<Result<List<VideoTagResponse>>>

  /* --------------------------------------------------------------
     Video Permissions Endpoints
  -------------------------------------------------------------- */

  @GET("api/v3/videos/{video-uuid}/permissions")
  fun getVideoPermissions(@Path("video-uuid") videoUuid: String): Single<Response<VideoPermissionsResponse>>

  @PATCH("api/v3/videos/{video-uuid}/permissions")
  fun updateVideoPermissions(
    @Path("video-uuid") videoUuid: String,
    @Body requestBody: VideoShareWithMembersRequest,
  ): Single<Response<VideoPermissionsResponse>>

  @HTTP(hasBody = true, method = "DELETE", path = "api/v3/videos/{video-uuid}/permissions")
  fun deleteVideoPermissions(
    @Path("video-uuid") videoUuid: String,
    @Body requestBody: VideoRemoveAccessRequest,
  ): Single<Response<VideoPermissionsResponse>>

  /**
   * The companion is named, so Java sees it as VideoService.MediaTypes; jsonMediaType suits
   * building the kind of RequestBody that updateVideo takes.
   */
  companion object MediaTypes {
    val jsonMediaType = "application/json".toMediaType()
  }
}
