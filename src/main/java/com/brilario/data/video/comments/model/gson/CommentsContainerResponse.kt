/*
 * Gson model of the list response, holding the server's total under count and the comments under
 * results.
 */
package com.brilario.data.video.comments.model.gson

import com.google.gson.annotations.SerializedName

data class CommentsContainerResponse(@SerializedName("count") var commentCount: Int?, @SerializedName("results") var comments: List<CommentResponse>?)
