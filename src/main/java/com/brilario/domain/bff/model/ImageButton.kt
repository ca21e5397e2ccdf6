package com.brilario.domain.bff.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A type of button that can contain an image.
 */
@Parcelize
data class ImageButton(
    @SerializedName("widget_type")
    override val bffWidgetType: String = WidgetType.IMAGE_BUTTON.value,
    val id: String? = "",
    override val title: String? = null,
    override val image: BffImage? = null,
    override val url: String? = null,
    @SerializedName("count_badge")
    val countBadge: CountBadge? = null,

    override val analytics: BffAnalytics? = null,
) : BffWidget, HasAnalytics, Parcelable
