/*
 * Gson model of one comment. It is returned alone after a create or edit, or as a list entry in
 * CommentsContainerResponse.
 */
package com.brilario.data.video.comments.model.gson

import com.google.gson.annotations.SerializedName

/**
 * Replies use this same type, so comments nest; replyCount is sent separately from the replies
 * list.
 */
data class CommentResponse(
    @SerializedName("uuid") var uuid: String?,
    @SerializedName("date_created") var dateCreated: String?,
    @SerializedName("last_edited_at") var dateLastEdited: String?,
    @SerializedName("text") var text: String?,
    @SerializedName("permissions") var permissions: List<String>?,
    @SerializedName("reply_count") var replyCount: Int?,
    @SerializedName("replies") var replies: List<CommentResponse>?,
    @SerializedName("author") var author: CommentAuthorResponse?,
)
