/*
 * Gson model naming a parent category by uuid, title and type.
 */
package com.brilario.data.program.model.gson

import com.google.gson.annotations.SerializedName

/**
 * The uuid is read from the category_uuid key.
 */
data class CategoryParentResponse(
        @SerializedName("category_uuid") var categoryUuid: String? = null,
        @SerializedName("title") var title: String? = null,
        @SerializedName("type") var type: String? = null
)
