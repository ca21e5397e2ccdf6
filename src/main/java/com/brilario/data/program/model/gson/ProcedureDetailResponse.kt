/*
 * Gson model for one procedure's detail response, with the same keys as CategoryDetailResponse,
 * but its children are video responses.
 */
package com.brilario.data.program.model.gson

import com.google.gson.annotations.SerializedName

/**
 * Counts default to 0 and every other field to null when its key is missing from the JSON.
 */
data class ProcedureDetailResponse(
        @SerializedName("type") var type: String? = null,
        @SerializedName("uuid") var uuid: String? = null,
        @SerializedName("title") var title: String? = null,
        @SerializedName("channel") var channel: String? = null,
        @SerializedName("count_categories") var countCategories: Int = 0,
        @SerializedName("count_videos") var countVideos: Int = 0,
        @SerializedName("children") var children: List<VideoResponse>? = null,
        @SerializedName("workflows") var workflows: List<String>? = null,
        @SerializedName("parent_categories") var parentCategories: List<CategoryParentResponse>? = null
)
