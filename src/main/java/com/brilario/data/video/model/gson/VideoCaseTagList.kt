/*
 * Gson model wrapping the case_tags array as a list of VideoCaseTag.
 */
package com.brilario.data.video.model.gson

import com.google.gson.annotations.SerializedName

data class VideoCaseTagList(
    @SerializedName("case_tags") val caseTags: List<VideoCaseTag>
)
