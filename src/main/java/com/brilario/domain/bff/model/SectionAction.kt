/*
 * Pairs a required click action string with an optional request, read from the on_click_action and
 * on_click_request JSON keys.
 */
package com.brilario.domain.bff.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class SectionAction(
  @SerializedName("on_click_action")
  val onClickAction: String,
  @SerializedName("on_click_request")
  val onClickRequest: SectionRequest?,
) : Parcelable
