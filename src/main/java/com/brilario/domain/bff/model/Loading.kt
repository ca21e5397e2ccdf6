/*
 * Models a parcelable loading widget carrying only the shared BffWidget fields plus an id; its
 * type defaults to the LOADING value, serialized as widget_type.
 */
package com.brilario.domain.bff.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class Loading(
    @SerializedName("widget_type")
    override val bffWidgetType: String = WidgetType.LOADING.value,
    val id: String? = "",
    override val title: String? = null,
    override val image: BffImage? = null,
    override val url: String? = null
) : BffWidget, Parcelable
