/*
 * Models a parcelable info-line widget that holds child widgets and, through ItemListWidget, can
 * be rebuilt with a replacement child list.
 */
package com.brilario.domain.bff.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class InfoLine(
    @SerializedName("widget_type")
    override val bffWidgetType: String = WidgetType.INFO_LINE.value,
    val id: String? = "",
    override val title: String? = null,
    override val image: BffImage? = null,
    override val url: String? = null,
    override val items: List<BffWidget>? = emptyList(),
) : BffWidget, ItemListWidget, Parcelable {

    /**
     * Copies rather than mutates, so the original instance keeps its old items.
     */
    override fun withItems(items: ArrayList<BffWidget>): ItemListWidget {
        return copy(items = items)
    }
}
