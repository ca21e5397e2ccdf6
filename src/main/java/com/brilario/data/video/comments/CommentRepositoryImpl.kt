package com.brilario.data.video.comments

import androidx.compose.runtime.g3
import io.reactivex.internal.operators.single.o
import io.reactivex.internal.operators.single.q
import retrofit2.adapter.rxjava2.Result

import com.brilario.data.video.comments.model.gson.CommentResponse
import com.brilario.data.video.comments.model.gson.CommentsContainerResponse
import com.brilario.data.video.comments.model.gson.CreateCommentRequest
import com.brilario.data.video.comments.model.gson.EditCommentRequest
import com.brilario.domain.video.comments.model.CommentsContainerModel
import com.brilario.domain.video.comments.repository.CommentsRepository
import com.brilario.core.exception.NoResponseException
import com.brilario.core.exception.NotModifiedException
import com.brilario.core.exception.ServerException

internal class CommentRepositoryImpl(private val api: CommentApi, private val mappers: androidx.compose.runtime.collection.e, private val commentMapper: com.google.firebase.b) :
    CommentsRepository {
    override fun fetchComments(videoUuid: String): q<*> {
        val single = api.getComments(videoUuid)
        val body = o(single) { result: Result<CommentsContainerResponse> -> g3.y(result) as CommentsContainerResponse }
        val mapped = o(body) { response: CommentsContainerResponse ->
            val commentCount = response.commentCount ?: 0
            val comments = response.comments?.map { com.google.firebase.b.a(it) } ?: emptyList()
            arrow.core.a.b(CommentsContainerModel(commentCount, comments))
        }
        // failures are turned into a returned value instead of an error signal
        return q(mapped, com.google.android.exoplayer2.analytics.k(3), null)
    }

    override fun postComment(videoUuid: String, commentUuid: String, text: String, parentUuid: String?): q<*> {
        val request = CreateCommentRequest(text = text, parentUuid = parentUuid)
        // Posting goes through updateComment, so the caller must give the comment uuid that the
        // request is sent to.
        val single = api.updateComment(videoUuid, commentUuid, request)
        val body = o(single) { result: Result<CommentResponse> -> g3.y(result) as CommentResponse }
        val mapped = o(body) { response: CommentResponse -> arrow.core.a.b(com.google.firebase.b.a(response)) }
        return q(mapped, com.google.android.exoplayer2.analytics.k(4), null)
    }

    override fun deleteComment(videoUuid: String?, commentUuid: String?): q<*> {
        val single = api.deleteComment(videoUuid, commentUuid)
        // Delete returns no body, so the response status is checked here instead of unwrapping a
        // body as the other calls do.
        val mapped = o(single) { result: Result<Unit> ->
            val response = result.response() ?: throw NoResponseException()
            if (response.isSuccessful) {
                arrow.core.a.b(Unit)
            } else if (response.code() == 304) {
                throw NotModifiedException()
            } else {
                // Any other non-2xx status keeps its code and message for the caller.
                throw ServerException(response.code(), response.message())
            }
        }
        return q(mapped, com.google.android.exoplayer2.analytics.c(4), null)
    }

    override fun editComment(videoUuid: String, commentUuid: String, text: String): q<*> {
        val request = EditCommentRequest(text = text)
        val single = api.editComment(videoUuid, commentUuid, request)
        val body = o(single) { result: Result<CommentResponse> -> g3.y(result) as CommentResponse }
        val mapped = o(body) { response: CommentResponse -> arrow.core.a.b(com.google.firebase.b.a(response)) }
        return q(mapped, com.google.android.exoplayer2.analytics.k(5), null)
    }
}
