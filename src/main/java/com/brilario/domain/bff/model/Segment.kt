/*
 * Models a segment widget with a title, image, URL, analytics and a list of child widgets, and
 * parcels it in declaration order. Each nullable object or list is preceded by a 0 or 1 flag. The
 * image and analytics are written in place through their own writeToParcel and read back through
 * their CREATORs, while children go through writeParcelable with their class recorded.
 */
package com.brilario.domain.bff.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Widget with a title, image, url and analytics that holds a list of child items.
 */

data class Segment(
  @SerializedName("widget_type") override val bffWidgetType: String = WidgetType.SEGMENT.value,
  val id: String? = "",
  override val title: String? = null,
  override val image: BffImage? = null,
  override val url: String? = null,
  override val analytics: BffAnalytics? = null,
  override val items: List<BffWidget>? = emptyList()
) : ItemListWidget, HasAnalytics {

  /**
   * Copies the segment with the new children, keeping its id, title, image, URL and analytics.
   */
  override fun withItems(list: ArrayList<BffWidget>): ItemListWidget {
    return copy(items = list)
  }

  override fun describeContents(): Int = 0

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
    // Analytics are written inline without a class name, so the reader must call
    // BffAnalytics.CREATOR at exactly this point.
    if (analytics == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      analytics.writeToParcel(parcel, flags)
    }
    if (items == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(items.size)
      items.forEach { parcel.writeParcelable(it, flags) }
    }
  }

  @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
  companion object {
    @JvmField
    val CREATOR = SegmentCreator()
  }

  class SegmentCreator : Parcelable.Creator<Segment> {
    override fun createFromParcel(parcel: Parcel): Segment {
      return Segment(
        bffWidgetType = parcel.readString()!!,
        id = parcel.readString(),
        title = parcel.readString(),
        image = when (parcel.readInt()) {
          0 -> null
          else -> BffImage.CREATOR.createFromParcel(parcel)
        },
        url = parcel.readString(),
        analytics = when (parcel.readInt()) {
          0 -> null
          else -> BffAnalytics.CREATOR.createFromParcel(parcel)
        },
        items = when (parcel.readInt()) {
          0 -> null
          else -> {
            (1..parcel.readInt()).mapTo(arrayListOf<BffWidget>()) {
              parcel.readParcelable<BffWidget>(Segment::class.java.classLoader)!!
            }
          }
        }
      )
    }

    override fun newArray(size: Int): Array<Segment?> = arrayOfNulls(size)
  }
}
