/*
 * Request body with the user's first and last name, serialized as first_name and last_name.
 */
package com.brilario.data.user.model.gson.request

import com.google.gson.annotations.SerializedName

data class UpdateUserRequest(
    @SerializedName("first_name") private val firstName: String,
    @SerializedName("last_name") private val lastName: String
)
