package com.brilario.domain.video.comments.repository

import com.brilario.domain.video.comments.model.CommentsContainerModel
import io.reactivex.Single

/**
 * Interface class for comment repo
 */
interface CommentsRepository {
    /**
     * Method to receive comments regarding a video from the BE
     *
     * @param videoUuid UUID for the asset to get comments for
     * @param userUuid UUID of user to display actions for
     */
    fun fetchComments(videoUuid: String, userUuid: String): Single<CommentsContainerModel>

    /**
     * Method to post a comment to the BE
     *
     * @param videoUuid UUID for the asset to post comments for
     * @param userUuid UUID of user to display actions for
     * @param text the comment text
     */
    fun postComment(videoUuid: String, userUuid: String, text: String): Single<CommentsContainerModel>

    /**
     * Method to delete a comment to the BE
     *
     * @param commentUuid UUID for the comment to delete
     */
    fun deleteComment(commentUuid: String): Single<CommentsContainerModel>

    /**
     * Method to edit a comment on the BE
     *
     * @param videoUuid UUID for the asset to get comments for
     * @param userUuid UUID of user to display actions for
     */
    fun editComment(commentUuid: String, userUuid: String, videoUuid: String, text: String): Single<CommentsContainerModel>
}
