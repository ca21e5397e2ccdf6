/*
 * Gson model wrapping a nullable list of category responses.
 */
package com.brilario.data.program.model.gson

import com.google.gson.annotations.SerializedName

data class CategoriesResponse(
        @SerializedName("results") var results: List<CategoryResponse>? = null
)
