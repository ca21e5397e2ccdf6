package com.brilario.domain.video.comments.repository

import io.reactivex.Single

/**
 * Interface class for comment repo. Each call emits an Either: Right with the result, Left with
 * the failure, so the Single itself does not signal errors.
 */
interface CommentsRepository {
    /**
     * Method to receive comments regarding a video from the BE
     *
     * @param videoUuid UUID for the asset to get comments for
     */
    fun fetchComments(videoUuid: String): Single<*>

    /**
     * Method to post a comment to the BE
     *
     * @param videoUuid UUID for the asset to post comments for
     * @param commentUuid UUID of the comment the request is sent to
     * @param text the comment text
     * @param parentUuid UUID of the comment replied to, if any
     */
    fun postComment(videoUuid: String, commentUuid: String, text: String, parentUuid: String?): Single<*>

    /**
     * Method to delete a comment to the BE
     *
     * @param commentUuid UUID for the comment to delete
     */
    fun deleteComment(videoUuid: String?, commentUuid: String?): Single<*>

    /**
     * Method to edit a comment on the BE
     *
     * @param videoUuid UUID for the asset the comment belongs to
     * @param commentUuid UUID for the comment to edit
     */
    fun editComment(videoUuid: String, commentUuid: String, text: String): Single<*>
}
