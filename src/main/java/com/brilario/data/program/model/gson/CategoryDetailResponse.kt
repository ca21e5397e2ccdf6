/*
 * Gson model for one category's detail response; its children are procedure responses and its
 * parents are CategoryParentResponse entries.
 */
package com.brilario.data.program.model.gson

import com.google.gson.annotations.SerializedName

/**
 * Missing keys leave strings and lists null and counts at 0; workflows arrive only as a list, with
 * no count.
 */
data class CategoryDetailResponse(
        @SerializedName("type") var type: String? = null,
        @SerializedName("uuid") var uuid: String? = null,
        @SerializedName("title") var title: String? = null,
        @SerializedName("channel") var channel: String? = null,
        @SerializedName("count_categories") var countCategories: Int = 0,
        @SerializedName("count_videos") var countVideos: Int = 0,
        @SerializedName("children") var children: List<ProcedureResponse>? = null,
        @SerializedName("workflows") var workflows: List<String>? = null,
        @SerializedName("parent_categories") var parentCategories: List<CategoryParentResponse>? = null
)
