/*
 * Request body for posting a comment; parentUuid may be null.
 */
package com.brilario.data.video.comments.model.gson

import com.google.gson.annotations.SerializedName

data class CreateCommentRequest(
    @SerializedName("text") val text: String,
    @SerializedName("parent_uuid") val parentUuid: String?,
)
