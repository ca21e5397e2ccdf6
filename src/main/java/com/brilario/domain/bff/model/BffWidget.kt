package com.brilario.domain.bff.model

import android.os.Parcelable

/**
 * This interface is being used for any object of the BFF response which are Widgets.
 */
interface BffWidget : Parcelable {

  /**
   * Type tag read from widget_type in the shown implementations, and written first when parcelled.
   */
  val bffWidgetType: String

  val image: BffImage?

  val title: String?

  val url: String?

}
