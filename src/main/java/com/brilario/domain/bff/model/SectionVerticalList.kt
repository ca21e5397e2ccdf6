/*
 * Models a vertically stacked list widget with alignment, refresh, back-button and analytics
 * settings plus child widgets. Parcelling follows declaration order, and each nullable non-string
 * field gets a leading 0 or 1 flag that tells the reader whether a value follows.
 */
package com.brilario.domain.bff.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SectionVerticalList(
  @SerializedName("widget_type") override val bffWidgetType: String = WidgetType.VERTICAL_LIST.value,
  val id: String? = "",
  override val title: String? = null,
  override val image: BffImage? = null,
  override val url: String? = null,
  val gravity: VerticalAlignment? = VerticalAlignment.TOP,
  @SerializedName("pull_to_refresh") val pullToRefresh: Boolean? = null,
  @SerializedName("show_back_button") val showBackButton: Boolean? = null,
  override val items: List<BffWidget>? = emptyList(),
  @SerializedName("analytics_page_name") override val analyticsPageName: String? = null,
) : ItemListWidget, AnalyticsPageNamed {

  /**
   * Returns a copy, so the original list widget is left unchanged.
   */
  override fun withItems(list: ArrayList<BffWidget>): ItemListWidget {
    return copy(items = list)
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(bffWidgetType)
    parcel.writeString(id)
    parcel.writeString(title)
    if (image == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      image.writeToParcel(parcel, flags)
    }
    parcel.writeString(url)

    // The enum is written by name, so renaming a VerticalAlignment constant makes valueOf fail on
    // parcels written before the rename.
    if (gravity == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeString(gravity.name)
    }

    // A nullable Boolean takes two ints, a presence flag and then 1 or 0; for example, true writes
    // 1, 1, while null writes only 0.
    if (pullToRefresh == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(if (pullToRefresh) 1 else 0)
    }

    if (showBackButton == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(if (showBackButton) 1 else 0)
    }

    // Items are written as a flag, a count, then each child via writeParcelable, which records the
    // child's class so mixed widget types come back as themselves.
    if (items == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(items.size)
      items.forEach { parcel.writeParcelable(it, flags) }
    }
    parcel.writeString(analyticsPageName)
  }

  override fun describeContents(): Int = 0

  @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
  companion object {
    @JvmField
    val CREATOR = SectionVerticalListCreator()
  }

  class SectionVerticalListCreator : Parcelable.Creator<SectionVerticalList> {
    override fun createFromParcel(parcel: Parcel): SectionVerticalList {
      return SectionVerticalList(
        bffWidgetType = parcel.readString()!!,
        id = parcel.readString(),
        title = parcel.readString(),
        image = when (parcel.readInt()) {
          0 -> null
          else -> BffImage.CREATOR.createFromParcel(parcel)
        },
        url = parcel.readString(),
        gravity = when (parcel.readInt()) {
          0 -> null
          else -> (VerticalAlignment.valueOf(parcel.readString()!!))
        },
        pullToRefresh = when (parcel.readInt()) {
          0 -> null
          else -> parcel.readInt() != 0
        },
        showBackButton = when (parcel.readInt()) {
          0 -> null
          else -> parcel.readInt() != 0
        },
        items = when (parcel.readInt()) {
          0 -> null
          else -> {
            (1..parcel.readInt()).mapTo(arrayListOf<BffWidget>()) {
              // This class's loader resolves the child class name recorded in the parcel.
              parcel.readParcelable<BffWidget>(SectionVerticalList::class.java.classLoader)!!
            }
          }
        },
        analyticsPageName = parcel.readString()
      )
    }

    override fun newArray(size: Int): Array<SectionVerticalList?> = arrayOfNulls(size)
  }
}
