/*
 * Gson model of the lead surgeon nested in a stream room, renaming snake_case keys to camelCase
 * properties.
 */
package com.brilario.data.streamroom.model.gson

import com.google.gson.annotations.SerializedName

/**
 * Gson fills fields by reflection, so a key missing from the JSON leaves a non-null property
 * holding null.
 */
data class LeadSurgeon(
    @SerializedName("uuid")
    val uuid: String,
    @SerializedName("signed_profile_picture_url")
    val signedProfilePictureUrl: String,
    @SerializedName("profession_title")
    val professionTitle: String,
    @SerializedName("first_name")
    val firstName: String,
    @SerializedName("last_name")
    val lastName: String
)
