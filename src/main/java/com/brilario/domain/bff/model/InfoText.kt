/*
 * Models a parcelable text widget whose type is serialized under widget_type; truncated defaults
 * to false when the constructor is called without it.
 */
package com.brilario.domain.bff.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class InfoText(
    @SerializedName("widget_type")
    override val bffWidgetType: String = WidgetType.INFO_TEXT.value,
    val id: String? = "",
    override val title: String? = null,
    override val image: BffImage? = null,
    override val url: String? = null,
    val truncated: Boolean = false
) : BffWidget, Parcelable
