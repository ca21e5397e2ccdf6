/*
 * Declares the Retrofit endpoints for reading, creating, editing and deleting comments on a video.
 * Each call returns a Single of Result, so HTTP and network failures arrive as values for the
 * caller to inspect rather than as stream errors. @JvmSuppressWildcards keeps the exact generic
 * type that Retrofit reads.
 */
package com.brilario.data.video.comments

import io.reactivex.Single

import com.brilario.data.video.comments.model.gson.CommentResponse
import com.brilario.data.video.comments.model.gson.CommentsContainerResponse
import com.brilario.data.video.comments.model.gson.CreateCommentRequest
import com.brilario.data.video.comments.model.gson.EditCommentRequest

import retrofit2.adapter.rxjava2.Result
import retrofit2.http.Body
import retrofit2.http.Path
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.PUT

interface CommentApi {
    /**
     * The query string is fixed, so every call sends the same filter and inline-replies values and
     * only the video uuid varies.
     */
    @GET("api/v3/videos/{video-uuid}/comments?parent_comment_uuid=null&inline_replies=true")
    fun getComments(@Path("video-uuid") videoUuid: String): Single<@JvmSuppressWildcards Result<CommentsContainerResponse>>

    @PATCH("api/v3/videos/{video-uuid}/comments/{comment-uuid}")
    fun editComment(
        @Path("video-uuid") videoUuid: String, @Path("comment-uuid") commentUuid: String,
        @Body request: EditCommentRequest,
    ): Single<@JvmSuppressWildcards Result<CommentResponse>>

    /**
     * Unlike editComment, this sends the full create body, including the parent uuid.
     */
    @PUT("api/v3/videos/{video-uuid}/comments/{comment-uuid}")
    fun updateComment(
        @Path("video-uuid") videoUuid: String, @Path("comment-uuid") commentUuid: String,
        @Body request: CreateCommentRequest,
    ): Single<@JvmSuppressWildcards Result<CommentResponse>>

    /**
     * The Result<Unit> type means no response body is parsed, only the status.
     */
    @DELETE("api/v3/videos/{video-uuid}/comments/{comment-uuid}")
    fun deleteComment(@Path("video-uuid") videoUuid: String?, @Path("comment-uuid") commentUuid: String?): Single<@JvmSuppressWildcards Result<Unit>>
}
