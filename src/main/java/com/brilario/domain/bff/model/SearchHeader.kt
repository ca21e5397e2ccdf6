/*
 * Models a search header widget with child widgets, an image button, a search hint, a query key,
 * extra text and analytics data, mapped from snake_case JSON keys and parcelable.
 */
package com.brilario.domain.bff.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class SearchHeader(
  @SerializedName("widget_type")
  override val bffWidgetType: String = WidgetType.SEARCH_HEADER.value,
  val id: String? = "",
  override val title: String? = null,
  override val image: BffImage? = null,
  override val url: String? = null,
  override val items: List<BffWidget>? = emptyList(),
  val button: ImageButton? = null,
  @SerializedName("search_hint")
  val searchHint: String? = null,
  @SerializedName("query_key")
  val queryKey: String? = null,
  @SerializedName("additional_text")
  val additionalText: String? = null,
  override val analytics: BffAnalytics? = null,
  @SerializedName("analytics_page_name")
  override val analyticsPageName: String? = null,
) :
  ItemListWidget, HasAnalytics, AnalyticsPageNamed, Parcelable {
  /**
   * Builds a new header rather than changing this one, keeping the button, hint, query key and
   * analytics while replacing only the child list.
   */
  override fun withItems(list: ArrayList<BffWidget>): ItemListWidget {
    return copy(items = list)
  }
}
