/*
 * Gson model of one interest option; id and name default to empty.
 */
package com.brilario.data.user.model.gson

import com.google.gson.annotations.SerializedName

data class UserInterestOptionResponse(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("name")
    val name: String = ""
)
