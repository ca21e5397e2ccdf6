/*
 * Holds a pagination anchor widget read from JSON, with a widget type, id, title, image and url,
 * and parcelable between Android components.
 */
package com.brilario.domain.bff.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A no-argument instance gets the pagination anchor widget type and an empty id.
 */
@Parcelize
data class PaginationAnchor(
  @SerializedName("widget_type")
  override val bffWidgetType: String = WidgetType.PAGINATION_ANCHOR.value,
  val id: String? = "",
  override val title: String? = null,
  override val image: BffImage? = null,
  override val url: String? = null,
) :
  BffWidget, Parcelable
