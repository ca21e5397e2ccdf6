/*
 * Turns the comment endpoints into reactive results for the domain layer. Each method asks
 * CommentApi for a Single and unwraps the response in one SingleMap. A second SingleMap wraps the
 * domain value in Either.Right, and SingleOnErrorReturn passes errors raised anywhere in the chain
 * to the supplied handler. No request is sent until the returned Single is subscribed.
 */
package com.brilario.data.video.comments

import androidx.compose.runtime.g3
import arrow.core.Either
import io.reactivex.internal.operators.single.SingleMap
import io.reactivex.internal.operators.single.SingleOnErrorReturn
import retrofit2.adapter.rxjava2.Result

import com.brilario.data.api.responsehandling.ApiResponseCode
import com.brilario.data.video.comments.model.gson.CommentResponse
import com.brilario.data.video.comments.model.gson.CommentsContainerResponse
import com.brilario.data.video.comments.model.gson.CreateCommentRequest
import com.brilario.data.video.comments.model.gson.EditCommentRequest
import com.brilario.domain.video.comments.model.CommentsContainerModel
import com.brilario.domain.video.comments.repository.CommentsRepository
import com.brilario.core.exception.NoResponseException
import com.brilario.core.exception.NotModifiedException
import com.brilario.core.exception.ServerException

class CommentRepositoryImpl(private val api: CommentApi, private val mappers: androidx.compose.runtime.collection.CommentMapperHolder, private val commentMapper: com.google.firebase.b) :
    CommentsRepository {
    override fun fetchComments(videoUuid: String): SingleOnErrorReturn<*> {
        val single = api.getComments(videoUuid)
        // The cast fixes the body type for the next step; a value of another type or null fails
        // here and goes to the error handler.
        val body = SingleMap(single) { result: Result<CommentsContainerResponse> -> g3.bodyOrThrow(result) as CommentsContainerResponse }
        // The count comes from the server's count field, not the list length, so the two can
        // differ. A null count becomes 0 and a null list becomes empty, so {"count": null,
        // "results": null} yields CommentsContainerModel(0, []).
        val mapped = SingleMap(body) { response: CommentsContainerResponse ->
            val commentCount = response.commentCount ?: 0
            val comments = response.comments?.map { com.google.firebase.b.toCommentModel(it) } ?: emptyList()
            Either.Right(CommentsContainerModel(commentCount, comments))
        }
        // failures are turned into a returned value instead of an error signal
        return SingleOnErrorReturn(mapped, com.google.android.exoplayer2.analytics.k(3), null)
    }

    override fun postComment(videoUuid: String, commentUuid: String, text: String, parentUuid: String?): SingleOnErrorReturn<*> {
        val request = CreateCommentRequest(text = text, parentUuid = parentUuid)
        // The new comment is sent with PUT to a path that already contains commentUuid, so the
        // caller supplies the uuid; parentUuid is passed through unchanged.
        val single = api.updateComment(videoUuid, commentUuid, request)
        val body = SingleMap(single) { result: Result<CommentResponse> -> g3.bodyOrThrow(result) as CommentResponse }
        val mapped = SingleMap(body) { response: CommentResponse -> Either.Right(com.google.firebase.b.toCommentModel(response)) }
        return SingleOnErrorReturn(mapped, com.google.android.exoplayer2.analytics.k(4), null)
    }

    override fun deleteComment(videoUuid: String?, commentUuid: String?): SingleOnErrorReturn<*> {
        val single = api.deleteComment(videoUuid, commentUuid)
        // Reads the raw response instead of a body, since a delete returns nothing to parse. A
        // Result holding only a network error has no response and raises NoResponseException.
        val mapped = SingleMap(single) { result: Result<Unit> ->
            val response = result.response() ?: throw NoResponseException()
            if (response.isSuccessful) {
                Either.Right(Unit)
            } else if (response.code() == ApiResponseCode.NOT_MODIFIED.code) {
                throw NotModifiedException()
            } else {
                // Any other status, for example 500, becomes ServerException(500, message) with
                // the HTTP reason phrase.
                throw ServerException(response.code(), response.message())
            }
        }
        return SingleOnErrorReturn(mapped, com.google.android.exoplayer2.analytics.c(4), null)
    }

    /**
     * Sends only the new text via PATCH and converts the returned comment the same way postComment
     * does.
     */
    override fun editComment(videoUuid: String, commentUuid: String, text: String): SingleOnErrorReturn<*> {
        val request = EditCommentRequest(text = text)
        val single = api.editComment(videoUuid, commentUuid, request)
        val body = SingleMap(single) { result: Result<CommentResponse> -> g3.bodyOrThrow(result) as CommentResponse }
        val mapped = SingleMap(body) { response: CommentResponse -> Either.Right(com.google.firebase.b.toCommentModel(response)) }
        return SingleOnErrorReturn(mapped, com.google.android.exoplayer2.analytics.k(5), null)
    }
}
