/*
 * Carries three interest slots, each nullable with no default, so keys missing from the payload
 * stay null.
 */
package com.brilario.data.user.model.gson

import com.google.gson.annotations.SerializedName

data class UserInterestsSelection(

    @SerializedName("interest1")
    val interest1: String?,

    @SerializedName("interest2")
    val interest2: String?,

    @SerializedName("interest3")
    val interest3: String?
)
