/*
 * Carries the title, image, body and two button texts and links of an upgrade message. Only the
 * secondary button text is declared nullable; every other field is non-null.
 */
package com.brilario.data.configuration.remote

import com.google.gson.annotations.SerializedName

data class UpgradeMessageResponse(
        @SerializedName("title") val title: String,
        @SerializedName("image") val image: String,
        @SerializedName("body") val body: String,
        @SerializedName("primary_button_text") val primaryButtonText: String,
        @SerializedName("primary_button_link") val primaryButtonlink: String,
        @SerializedName("secondary_button_text") val secondaryButtonText: String?,
        @SerializedName("secondary_button_link") val secondaryButtonLink: String
)
