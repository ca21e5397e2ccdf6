/*
 * Gson model for one case tag, whose name key maps to tagName.
 */
package com.brilario.data.video.model.gson

import com.google.gson.annotations.SerializedName

data class VideoCaseTag(
    @SerializedName("name") val tagName: String
)
