package com.brilario.domain.bff.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 *  A badge that shows a simple count.
 */
@Parcelize
data class CountBadge(
    val url: String,
    val method: String,
    val payload: String?,
    @SerializedName("response_field_key")
    val responseFieldKey: String,
    @SerializedName("hide_on_value")
    val hideOnValue: String,
) : Parcelable
