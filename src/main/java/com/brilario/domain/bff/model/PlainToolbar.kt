/*
 * Models a toolbar widget that holds child widgets, analytics data and a page-load refresh flag,
 * read from JSON and parcelable between Android components.
 */
package com.brilario.domain.bff.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class PlainToolbar(
  @SerializedName("widget_type")
  override val bffWidgetType: String = WidgetType.PLAIN_TOOLBAR.value,
  val id: String? = "",
  override val title: String? = null,
  override val image: BffImage? = null,
  override val url: String? = null,
  @SerializedName("refresh_on_page_load")
  var refreshOnPageLoad: Boolean = false,
  override val items: List<BffWidget>? = emptyList(),
  override val analytics: BffAnalytics? = null,
  @SerializedName("analytics_page_name")
  override val analyticsPageName: String? = null,
) :
  ItemListWidget, HasAnalytics, AnalyticsPageNamed, Parcelable {
  /**
   * Returns a copy with the given list as its items; every other field, including the current
   * refreshOnPageLoad value, carries over unchanged.
   */
  override fun withItems(list: ArrayList<BffWidget>): ItemListWidget {
    return copy(items = list)
  }
}
