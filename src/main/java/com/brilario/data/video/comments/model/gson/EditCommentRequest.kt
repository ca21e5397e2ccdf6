/*
 * Request body for an edit, carrying only the replacement text.
 */
package com.brilario.data.video.comments.model.gson

import com.google.gson.annotations.SerializedName

data class EditCommentRequest(
    @SerializedName("text") val text: String,
)
