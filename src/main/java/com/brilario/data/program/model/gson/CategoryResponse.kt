/*
 * Gson model for one entry in a category list.
 */
package com.brilario.data.program.model.gson

import com.google.gson.annotations.SerializedName

/**
 * The three count keys map to ...Count properties defaulting to 0, so a zero count is
 * indistinguishable from a missing key.
 */
data class CategoryResponse(
        @SerializedName("type") var type: String? = null,
        @SerializedName("uuid") var uuid: String? = null,
        @SerializedName("title") var title: String? = null,
        @SerializedName("channel") var channel: String? = null,
        @SerializedName("count_categories") var categoriesCount: Int = 0,
        @SerializedName("count_videos") var videosCount: Int = 0,
        @SerializedName("count_workflows") var workflowsCount: Int = 0
)
